// Stand-in for the YouTube player's provider.
package com.google.android.youtube.player;

public interface l {

    // initialize
    void a(String apiKey, j listener);
}
