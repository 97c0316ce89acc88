/*
 * Retries the playlist load by hiding the activity's empty-state button, showing its progress bar
 * and calling loadNextPage again.
 */
package com.weldabex;

import android.view.View;

class PlayListRetryListener implements View.OnClickListener {

    final PlayListItemActivity activity;

    PlayListRetryListener(PlayListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.emptyButton.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.loadNextPage();
    }
}
