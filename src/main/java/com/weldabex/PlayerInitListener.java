/*
 * Receives the YouTube player initialization result for the activity. On failure it shows either
 * the library's recoverable-error dialog with request code 8001 or a toast of the result text. On
 * success it stores the player on the activity, which RotationObserver needs to be non-null, and
 * attaches a fullscreen listener. It then sets the fullscreen control flags from autoRotate and,
 * for a fresh player, cues the video.
 */
package com.weldabex;

import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

class PlayerInitListener implements YouTubePlayer.OnInitializedListener {

    final YouTubeActivity activity;

    PlayerInitListener(YouTubeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Handle failure
        if (result.isUserRecoverableError()) {
            // The error dialog is shown with the activity as its host and 8001 as the request
            // code.
            result.getErrorDialog(activity, 8001).show();
        } else {
            // Show the error as a toast
            String errorMessage = result.toString();
            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        activity.player = player;
        player.setOnFullscreenListener(new FullscreenListener(this));

        // Fullscreen control flags depend on the auto-rotate setting
        if (activity.autoRotate) {
            // These flag values must stay the same as the pair RotationObserver applies when the
            // rotation setting changes.
            player.setFullscreenControlFlags(15);
        } else {
            player.setFullscreenControlFlags(10);
        }

        // A restored player is left as it is. Only a fresh one is cued at the stored start time
        // and gets the state listener that triggers the ad check.
        if (!wasRestored) {
            player.cueVideo(activity.video.getVideoId(), activity.video.getTime());
            player.setPlayerStateChangeListener(new PlayerEventListener(this));
        }
    }
}
