package com.weldabex;

import android.widget.Toast;

import com.google.android.youtube.player.d;
import com.google.android.youtube.player.g;
import com.google.android.youtube.player.j;
import com.google.android.youtube.player.l;

/**
 * Receives the outcome of player initialization for YouTubeActivity.
 */
class PlayerInitListener implements j {

    final YouTubeActivity activity;

    PlayerInitListener(YouTubeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(l provider, d result) {
        // Handle failure
        if (result.a()) {
            result.a(activity, 8001).show();
        } else {
            // Show the error as a toast
            String errorMessage = String.format("%s", result.toString());
            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void a(l provider, g player, boolean wasRestored) {
        // Stored first so RotationObserver, which returns early while activity.player is null, can
        // update it from now on.
        activity.player = player;
        player.a(new FullscreenListener(this));

        // Fullscreen control flags depend on the auto-rotate setting
        if (activity.autoRotate) {
            player.a(15);
        } else {
            player.a(10);
        }

        // A restored player gets no new video and no event listener, only the fullscreen listener
        // and flags.
        if (!wasRestored) {
            player.a(activity.video.getVideoId(), activity.video.getTime());
            player.a(new PlayerEventListener(this));
        }
    }
}
