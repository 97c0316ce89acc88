/*
 * Retries a failed load on click: it hides the retry button, shows the progress bar and asks the
 * fragment to load the page again.
 */
package com.weldabex;

import android.view.View;

class LoadOnClickListener implements View.OnClickListener {

    final VideoListFragment fragment;

    LoadOnClickListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.retryButton.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.loadPage();
    }
}
