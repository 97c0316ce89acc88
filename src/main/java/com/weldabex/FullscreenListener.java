package com.weldabex;

import android.content.pm.ActivityInfo;

import com.google.android.youtube.player.i;

/**
 * Uses the sensor's landscape orientations while fullscreen and its portrait orientations
 * otherwise.
 */
class FullscreenListener implements i {

    final PlayerInitListener parent;

    FullscreenListener(PlayerInitListener parent) {
        this.parent = parent;
    }

    @Override
    public void a(boolean isFullscreen) {
        if (isFullscreen) {
            parent.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            parent.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }
}
