// Stand-in for the YouTube player's initialization listener.
package com.google.android.youtube.player;

public interface j {

    // onInitializationFailure
    void a(l provider, d result);

    // onInitializationSuccess
    void a(l provider, g player, boolean wasRestored);
}
