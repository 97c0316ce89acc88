/*
 * Shows a list of Video rows, optionally numbered by rank and optionally followed by one footer
 * row. It keeps allVideos, everything added, and videos, the rows shown, which counting and
 * binding index. When showFooter is set, the footer always takes the last position. hideFooter
 * only changes a flag that the next bind of the footer reads, so a refresh or addVideos call is
 * needed before it shows. Tapping a row goes through VideoClickListener.
 */
package com.weldabex;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.bumptech.glide.Glide;
import com.weldabex.model.Video;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter implements Filterable {
    ArrayList videos = new ArrayList();
    Context context;
    /**
     * Created once and applied to every channel thumbnail load.
     */
    private CircleTransform imageTransform;
    private VideoFilter filter;
    private boolean showRank = false;
    /**
     * Fixed at construction, this decides whether a footer row exists at all. footerVisible only
     * decides whether that row's view is shown.
     */
    private boolean showFooter = false;
    private boolean footerVisible = true;
    ArrayList allVideos = new ArrayList();

    public VideoAdapter(Context context, boolean showRank, boolean showFooter) {
        this.context = context;
        this.showRank = showRank;
        this.showFooter = showFooter;
        imageTransform = new CircleTransform(context);
    }

    public int getItemCount() {
        // One extra row for the footer. For example, 20 videos give 21 rows, with the footer at
        // position 20.
        return videos.size() + (!showFooter ? 0 : 1);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // Video rows index videos directly, which works because the footer always follows the last
        // video.
        if (getItemViewType(position) == 0) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) viewholder;
            Video video = (Video) videos.get(position);
            videoViewHolder.container.setOnClickListener(new VideoClickListener
                    (this, video));
            Glide.with(context).load(video.getThumbnail()).placeholder(R.color.thumb_background).crossFade().into(videoViewHolder.thumb);
            videoViewHolder.title.setText(video.getTitle());

            // Channel details appear only when both the channel thumbnail and title are non-empty.
            if (video.getChannelThumbnail().isEmpty() || video.getChannelTitle().isEmpty()) {
                videoViewHolder.channelName.setVisibility(View.GONE);
                videoViewHolder.channelThumb.setVisibility(View.GONE);
            } else {
                videoViewHolder.channelName.setText(video.getChannelTitle());
                Glide.with(context).load(video.getChannelThumbnail())
                        .transform(imageTransform).into(videoViewHolder.channelThumb);
                // Set visible again explicitly because recycled holders may have been hidden by an
                // earlier video without channel details.
                videoViewHolder.channelName.setVisibility(View.VISIBLE);
                videoViewHolder.channelThumb.setVisibility(View.VISIBLE);
            }

            if (showRank) {
                // Rank is 1-based from the row position, so it numbers the rows as currently
                // listed.
                videoViewHolder.rank.setText(String.valueOf(position + 1));
                videoViewHolder.rank.setVisibility(View.VISIBLE);
            }
        } else {
            // The adapter never sets the footer back to visible once it has been hidden.
            if (!footerVisible) {
                ((FooterViewHolder) viewholder).footerView.setVisibility(View.GONE);
            }
        }
    }

    public void addVideos(ArrayList newVideos) {
        videos.addAll(newVideos);
        allVideos.addAll(newVideos);
        notifyDataSetChanged();
    }

    public int getAllCount() {
        return allVideos.size();
    }

    public int getItemViewType(int position) {
        // Only the last position counts as a footer, and only when showFooter is set.
        if (position == getItemCount() - 1 && showFooter)
            return 1;
        else
            return 0;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_video, parent, false);
            holder = new VideoViewHolder(itemView);
        } else {
            View footerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_footer, parent, false);
            holder = new FooterViewHolder(footerView);
        }
        return holder;
    }

    /**
     * Reads allVideos, so the index ignores which rows are currently listed.
     */
    public Video getVideo(int index) {
        return (Video) allVideos.get(index);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void hideFooter() {
        footerVisible = false;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new VideoFilter(this);
        }
        return filter;
    }
}
