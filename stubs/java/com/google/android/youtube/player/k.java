// Stand-in for the YouTube player's state change listener.
package com.google.android.youtube.player;

public interface k {

    // onLoading
    void a();

    // onAdStarted
    void b();

    // onVideoEnded
    void c();

    // onVideoStarted
    void d();

    // onError
    void a(h reason);

    // onLoaded
    void a(String videoId);
}
