/*
 * Finishes the video activity once the user dismisses the ad, so closing the ad also leaves that
 * screen.
 */
package com.weldabex;

import com.google.android.gms.ads.AdListener;

class VideoAdListener extends AdListener {

    final VideoActivity activity;

    VideoAdListener(VideoActivity activity) {
        this.activity = activity;
    }

    public void onAdClosed() {
        super.onAdClosed();
        activity.finish();
    }
}
