/*
 * Retries a failed load by hiding TagListFragment's retry button, showing its progress bar and
 * calling fetchSeries again.
 */
package com.weldabex;

import android.view.View;

class TagRetryListener implements View.OnClickListener {

    final TagListFragment fragment;

    TagRetryListener(TagListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.retryButton.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.fetchSeries();
    }
}
