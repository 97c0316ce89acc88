package com.weldabex;

import com.google.android.youtube.player.YouTubePlayer;

/**
 * Only onVideoStarted acts, asking the activity whether to show an ad. All other callbacks do
 * nothing.
 */
class PlayerEventListener implements YouTubePlayer.PlayerStateChangeListener {

    final PlayerInitListener parent;

    PlayerEventListener(PlayerInitListener parent) {
        this.parent = parent;
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onAdStarted() {
    }

    @Override
    public void onVideoEnded() {
    }

    @Override
    public void onVideoStarted() {
        parent.activity.maybeShowAd();
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {

    }

    @Override
    public void onLoaded(String videoId) {

    }

}
