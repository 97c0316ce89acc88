/*
 * Retries a failed load by hiding the retry button, showing the progress bar and calling
 * fetchHotclips again with the current cursor.
 */
package com.weldabex;

import android.view.View;

class HotclipRetryListener implements View.OnClickListener {

    final HotclipFragment fragment;

    HotclipRetryListener(HotclipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.retryButton.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.fetchHotclips();
    }
}
