/*
 * Caches the header row's views: the video title, a channel row with thumbnail and title, the
 * bookmark icon and the profile icon. CommentAdapter binds them from its video, its bookmark flag
 * and its avatar URL, and it hides channelLayout as a whole when channel data is missing.
 */
package com.weldabex;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    TextView title;
    LinearLayout channelLayout;
    ImageView channelThumb, favoriteImage, profileIcon;
    TextView channelTitle;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.video_title);
        channelLayout = (LinearLayout) itemView.findViewById(R.id.channel_layout);
        channelThumb = (ImageView) itemView.findViewById(R.id.channel_thumb);
        channelTitle = (TextView) itemView.findViewById(R.id.channel_title);
        favoriteImage = (ImageView) itemView.findViewById(R.id.favorite_image);
        profileIcon = (ImageView) itemView.findViewById(R.id.profile_icon);
    }
}
