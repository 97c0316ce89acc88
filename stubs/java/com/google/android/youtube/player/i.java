// Stand-in for the YouTube player's fullscreen listener.
package com.google.android.youtube.player;

public interface i {

    // onFullscreen
    void a(boolean isFullscreen);
}
