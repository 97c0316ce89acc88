/*
 * Asks the activity to load the next batch of comments, then replaces the footer's load-more text
 * with its spinner. The adapter's context must be a YouTubeActivity.
 */
package com.weldabex;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {

    final CommentAdapter adapter;
    final CommentFooterViewHolder footer;

    LoadMoreClickListener(CommentAdapter adapter, CommentFooterViewHolder footer) {
        this.adapter = adapter;
        this.footer = footer;
    }

    @Override
    public void onClick(View view) {
        YouTubeActivity activity = (YouTubeActivity) adapter.context;
        activity.loadComments();
        footer.loadMore.setVisibility(View.GONE);
        footer.progress.setVisibility(View.VISIBLE);
    }
}
