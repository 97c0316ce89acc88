// Stand-in for the YouTube player.
package com.google.android.youtube.player;

public interface g {

    // pause
    void a();

    // setFullscreen
    void a(boolean fullscreen);

    // setOnFullscreenListener
    void a(i listener);

    // setFullscreenControlFlags
    void a(int flags);

    // cueVideo
    void a(String videoId, int startTimeMillis);

    // setPlayerStateChangeListener
    void a(k listener);
}
