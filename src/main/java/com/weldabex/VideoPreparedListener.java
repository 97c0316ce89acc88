/*
 * Hides the activity's progress bar once the media player has prepared the video and playback can
 * start.
 */
package com.weldabex;

import android.media.MediaPlayer;
import android.view.View;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoActivity activity;

    VideoPreparedListener(VideoActivity activity) {
        this.activity = activity;
    }

    public void onPrepared(MediaPlayer player) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
