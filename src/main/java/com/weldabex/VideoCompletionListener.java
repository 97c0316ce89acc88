/*
 * When the media player reaches the end of the video, it calls the activity's handleAdCount.
 */
package com.weldabex;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoActivity activity;

    VideoCompletionListener(VideoActivity activity) {
        this.activity = activity;
    }

    public void onCompletion(MediaPlayer player) {
        activity.handleAdCount();
    }
}
