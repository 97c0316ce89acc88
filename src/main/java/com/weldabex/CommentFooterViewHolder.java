/*
 * Holds the footer row's views so that CommentAdapter and LoadMoreClickListener can switch between
 * the empty message, the load-more text and the progress spinner.
 */
package com.weldabex;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CommentFooterViewHolder extends RecyclerView.ViewHolder {

    View view;
    ProgressBar progress;
    TextView loadMore;
    TextView empty;

    public CommentFooterViewHolder(View itemView) {
        super(itemView);
        // The root view is kept so the whole footer can be hidden when the adapter's footer flag
        // is off.
        view = itemView;
        progress = (ProgressBar) itemView.findViewById(R.id.footer_progress);
        loadMore = (TextView) itemView.findViewById(R.id.footer_loadmore);
        empty = (TextView) itemView.findViewById(R.id.footer_empty);
    }
}
