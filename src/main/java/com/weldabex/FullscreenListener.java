/*
 * Locks the activity to sensor-driven landscape while the player is fullscreen and to
 * sensor-driven portrait when it leaves fullscreen, so either direction of the chosen orientation
 * is still allowed.
 */
package com.weldabex;

import android.content.pm.ActivityInfo;

import com.google.android.youtube.player.YouTubePlayer;

class FullscreenListener implements YouTubePlayer.OnFullscreenListener {

    final PlayerInitListener parent;

    FullscreenListener(PlayerInitListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFullscreen(boolean isFullscreen) {
        if (isFullscreen) {
            parent.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            parent.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }
}
