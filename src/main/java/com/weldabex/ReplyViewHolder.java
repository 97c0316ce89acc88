/*
 * Caches the views of a reply row so CommentAdapter can bind the avatar, name, text and time, and
 * attach ReplyOptionsClickListener to the layout. It uses the same view ids as CommentViewHolder
 * but has no load-replies control, because only top-level rows offer one.
 */
package com.weldabex;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ReplyViewHolder extends RecyclerView.ViewHolder {

    LinearLayout layout;
    ImageView thumb;
    TextView name;
    TextView text;
    TextView time;

    public ReplyViewHolder(View itemView) {
        super(itemView);
        layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
        thumb = (ImageView) itemView.findViewById(R.id.item_thumb);
        name = (TextView) itemView.findViewById(R.id.item_name);
        text = (TextView) itemView.findViewById(R.id.item_text);
        time = (TextView) itemView.findViewById(R.id.item_time);
    }
}
