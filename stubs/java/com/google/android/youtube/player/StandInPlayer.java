// Stand-in for the YouTube player: no video is decoded. It keeps what it was asked to play, shows
// it on its view, and reports its events later on the main looper, as a real player would.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class StandInPlayer implements g {

    private final TextView screen;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private i fullscreenListener;
    private k stateListener;
    private String videoId;
    private int startTimeMillis;
    private int controlFlags;
    private boolean fullscreen;
    private boolean playing;

    StandInPlayer(TextView screen) {
        this.screen = screen;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getStartTimeMillis() {
        return startTimeMillis;
    }

    public int getControlFlags() {
        return controlFlags;
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void a() {
        playing = false;
    }

    @Override
    public void a(boolean fullscreen) {
        if (this.fullscreen != fullscreen) {
            this.fullscreen = fullscreen;
            if (fullscreenListener != null) {
                fullscreenListener.a(fullscreen);
            }
        }
    }

    @Override
    public void a(i listener) {
        fullscreenListener = listener;
    }

    @Override
    public void a(int flags) {
        controlFlags = flags;
    }

    // The cued video loads and starts on a later turn of the main looper.
    @Override
    public void a(final String videoId, int startTimeMillis) {
        this.videoId = videoId;
        this.startTimeMillis = startTimeMillis;
        screen.setText("\u25B6 " + videoId + " @ " + startTimeMillis + " ms");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.a();
                    stateListener.a(videoId);
                }
                playing = true;
                if (stateListener != null) {
                    stateListener.d();
                }
            }
        });
    }

    @Override
    public void a(k listener) {
        stateListener = listener;
    }
}
