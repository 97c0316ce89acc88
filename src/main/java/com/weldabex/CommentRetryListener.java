/*
 * Retries the comment load after a failure by hiding the activity's retry button, showing its
 * progress bar and calling loadComments.
 */
package com.weldabex;

import android.view.View;

class CommentRetryListener implements View.OnClickListener {

    final YouTubeActivity activity;

    CommentRetryListener(YouTubeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.retryButton.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.loadComments();
    }
}
