/*
 * Caches the views of a top-level comment row so they are looked up once per holder, not once per
 * bind. The loading frame, with its text and progress bar, forms the load-replies control.
 * CommentAdapter shows the text, ReplyLoadClickListener swaps it for the spinner, and
 * ReplyLoadCallback either swaps it back or hides the whole frame once no replies remain.
 */
package com.weldabex;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    LinearLayout layout;
    ImageView thumb;
    TextView name;
    TextView text;
    TextView time;
    FrameLayout loading;
    TextView loadingText;
    ProgressBar loadingProgress;

    public CommentViewHolder(View itemView) {
        super(itemView);
        layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
        thumb = (ImageView) itemView.findViewById(R.id.item_thumb);
        name = (TextView) itemView.findViewById(R.id.item_name);
        text = (TextView) itemView.findViewById(R.id.item_text);
        time = (TextView) itemView.findViewById(R.id.item_time);
        loading = (FrameLayout) itemView.findViewById(R.id.item_loading);
        loadingText = (TextView) itemView.findViewById(R.id.item_loading_text);
        loadingProgress = (ProgressBar) itemView.findViewById(R.id.item_loading_progress);
    }
}
