// Stand-in for the YouTube player: no video is decoded. It keeps what it was asked to play, shows
// it on its view, and reports its events later on the main looper, as a real player would.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class StandInPlayer implements YouTubePlayer {

    private final TextView screen;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnFullscreenListener fullscreenListener;
    private PlayerStateChangeListener stateListener;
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
    public void pause() {
        playing = false;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        if (this.fullscreen != fullscreen) {
            this.fullscreen = fullscreen;
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }
    }

    @Override
    public void setOnFullscreenListener(OnFullscreenListener listener) {
        fullscreenListener = listener;
    }

    @Override
    public void setFullscreenControlFlags(int flags) {
        controlFlags = flags;
    }

    // The cued video loads and starts on a later turn of the main looper.
    @Override
    public void cueVideo(final String videoId, int startTimeMillis) {
        this.videoId = videoId;
        this.startTimeMillis = startTimeMillis;
        screen.setText("\u25B6 " + videoId + " @ " + startTimeMillis + " ms");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onLoading();
                    stateListener.onLoaded(videoId);
                }
                playing = true;
                if (stateListener != null) {
                    stateListener.onVideoStarted();
                }
            }
        });
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateListener = listener;
    }
}
