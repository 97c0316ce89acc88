/*
 * Holds the six views of one video row so binding skips repeated lookups. VideoAdapter inflates
 * adapter_video for these holders and writes to the fields without null checks. That layout must
 * therefore define each id, though rank is changed only when ranks are enabled.
 */
package com.weldabex;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VideoViewHolder extends RecyclerView.ViewHolder {

    ImageView thumb;
    TextView title;
    TextView channelName;
    ImageView channelThumb;
    LinearLayout container;
    TextView rank;

    public VideoViewHolder(View itemView) {
        super(itemView);
        container = (LinearLayout) itemView.findViewById(R.id.item_layout);
        thumb = (ImageView) itemView.findViewById(R.id.item_thumb);
        title = (TextView) itemView.findViewById(R.id.item_title);
        channelName = (TextView) itemView.findViewById(R.id.item_channel_text);
        channelThumb = (ImageView) itemView.findViewById(R.id.item_channel_thumb);
        rank = (TextView) itemView.findViewById(R.id.item_rank);
    }
}
