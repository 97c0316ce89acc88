// Stand-in for the YouTube player, with the listener and provider types nested in it.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void pause();

    void setFullscreen(boolean fullscreen);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setFullscreenControlFlags(int flags);

    void cueVideo(String videoId, int startTimeMillis);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    /**
     * This is an empty interface here, whereas the YouTube player's ErrorReason is an enum of
     * causes.
     */
    interface ErrorReason {
    }

    interface OnFullscreenListener {

        void onFullscreen(boolean isFullscreen);
    }

    interface OnInitializedListener {

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);
    }

    interface PlayerStateChangeListener {

        void onLoading();

        void onAdStarted();

        void onVideoEnded();

        void onVideoStarted();

        void onError(ErrorReason reason);

        void onLoaded(String videoId);
    }

    interface Provider {

        void initialize(String apiKey, OnInitializedListener listener);
    }
}
