/*
 * Feeds a RecyclerView with a header for the video, a flat list of top-level comments each
 * followed by its replies, and a footer. Adapter position 0 is the header, the last position is
 * the footer, and position p in between shows comments.get(p - 1). getItemViewType,
 * onCreateViewHolder and onBindViewHolder all depend on that mapping. The comments list is also
 * changed directly by ReplyLoadCallback, and each mutating method here calls notifyDataSetChanged.
 * The bookmark flag is read from shared preferences when the adapter is constructed and is then
 * flipped in memory by toggleBookmarked.
 */
package com.weldabex;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.weldabex.model.Comment;
import com.weldabex.model.Reply;
import com.weldabex.model.TopLevelComment;
import com.weldabex.model.Video;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

public class CommentAdapter extends RecyclerView.Adapter {
    private CircleTransform circleTransform;
    Context context;
    private Video video;
    private boolean bookmarked;
    private String avatarUrl;

    public CommentAdapter(Context context, Video video, String avatarUrl) {
        this.context = context;
        this.video = video;
        this.avatarUrl = avatarUrl;
        // One transformation instance is shared by every Glide load in this adapter.
        circleTransform = new CircleTransform(context);
        // This runs last because checkBookmarked reads context and video, which must already be
        // set.
        bookmarked = checkBookmarked();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder;
        // View types are 0 for a top-level comment, 1 for a reply, 2 for the header, and any other
        // value for the footer.
        if (type == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_comment, parent, false);
            holder = new CommentViewHolder(view);
        } else if (type == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_reply, parent, false);
            holder = new ReplyViewHolder(view);
        } else if (type == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_header, parent, false);
            holder = new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_footer, parent, false);
            holder = new CommentFooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is recomputed from the position, so the casts below rely on getItemViewType matching the
        // holders created in onCreateViewHolder.
        int type = getItemViewType(position);
        if (type == 0) {
            // Top-level comment
            CommentViewHolder holder = (CommentViewHolder) viewHolder;
            // The comments list index is one less than the adapter position, because the header
            // occupies position 0.
            final TopLevelComment comment = (TopLevelComment) comments.get(position - 1);
            if (comment.hasMoreReplies()) {
                // There are more replies to this comment. Show the "Load" UI
                holder.loading.setVisibility(View.VISIBLE);
                holder.loadingText.setVisibility(View.VISIBLE);
                holder.loadingProgress.setVisibility(View.GONE);
                // A new listener is attached on each bind, so a recycled holder always targets the
                // comment it currently shows.
                holder.loadingText.setOnClickListener(new ReplyLoadClickListener(this, comment, holder));
            } else {
                // This comment has no (more) replies. Don't show the "Load" UI.
                holder.loading.setVisibility(View.GONE);
            }
            Glide.with(context).load(comment.getAuthorImageUrl()).transform(circleTransform).into(holder.thumb);
            holder.name.setText(comment.getAuthorName());
            holder.text.setText(comment.getText());
            holder.time.setText(comment.getTime());
            // The adapter position is captured here. The options dialog listeners later shift it
            // by one to get a list index.
            holder.layout.setOnClickListener(new CommentOptionsClickListener(this, comment, position));
        } else if (type == 1) {
            // Reply
            ReplyViewHolder holder = (ReplyViewHolder) viewHolder;
            final Reply reply = (Reply) comments.get(position - 1);
            Glide.with(context).load(reply.getAuthorImageUrl()).transform(circleTransform).into(holder.thumb);
            holder.name.setText(reply.getAuthorName());
            holder.text.setText(reply.getText());
            holder.time.setText(reply.getTime());
            holder.layout.setOnClickListener(new ReplyOptionsClickListener(this, reply, position));
        } else if (type == 2) {
            // Title, channel
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            holder.title.setText(video.getTitle());
            // The channel row appears only when both the thumbnail and the channel title are
            // non-empty. Otherwise the whole row is hidden.
            if (!video.getThumbnail().isEmpty() && !video.getChannelTitle().isEmpty()) {
                Glide.with(context).load(video.getThumbnail()).transform(circleTransform).into(holder.channelThumb);
                holder.channelTitle.setText(video.getChannelTitle());
                holder.channelLayout.setVisibility(View.VISIBLE);
            } else {
                holder.channelLayout.setVisibility(View.GONE);
            }

            // The bookmark icon is tinted with one of two opaque colours, depending on the
            // in-memory flag.
            if (bookmarked) {
                holder.favoriteImage.setColorFilter(Color.argb(255, 200, 55, 55));
            } else {
                holder.favoriteImage.setColorFilter(Color.argb(255, 97, 97, 97));
            }

            // A null avatar URL falls back to the bundled profile icon drawable, which gets the
            // same circle crop.
            if(avatarUrl != null){
                Glide.with(context).load(avatarUrl).transform(circleTransform).into(holder.profileIcon);
            }else{
                Glide.with(context).load(R.drawable.profileicon).transform(circleTransform).into(holder.profileIcon);
            }
        } else if (type == 3){
            // Footer
            CommentFooterViewHolder holder = (CommentFooterViewHolder) viewHolder;
            // With no comments, the footer shows the empty message instead of the load-more
            // control.
            if (comments.isEmpty()) {
                holder.empty.setVisibility(View.VISIBLE);
                holder.loadMore.setVisibility(View.GONE);
                holder.progress.setVisibility(View.GONE);
            } else {
                holder.empty.setVisibility(View.GONE);
                holder.loadMore.setVisibility(View.VISIBLE);
                holder.progress.setVisibility(View.GONE);
                holder.loadMore.setOnClickListener(new LoadMoreClickListener(this, holder));
            }

            // Only the hide direction is applied here, and hideFooter is the only method shown
            // that changes showFooter.
            if (!showFooter) {
                holder.view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The two extra items are the header and the footer. For example, 3 comments give 5 items,
        // and the footer sits at position 4.
        return comments.size() + 2;
    }

    public int getCommentCount() {
        return comments.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 2;
        } else if (position == getItemCount() - 1) {
            return 3;
        } else {
            // An entry counts as a reply whenever it is not a TopLevelComment.
            if (comments.get(position - 1) instanceof TopLevelComment) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    public void hideFooter() {
        showFooter = false;
    }

    private boolean showFooter = true;
    ArrayList comments = new ArrayList();

    /**
     * New entries are appended after everything already in the list, replies included.
     */
    public void addComments(ArrayList comments) {
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * The position is an index into comments, not an adapter position.
     */
    public void addComment(int position, final Comment comment) {
        comments.add(position, comment);
        notifyDataSetChanged();
    }

    public void removeComment(int threadPosition) {
        // threadPosition is a comments list index. An index outside the list makes the ArrayList
        // get throw.
        Comment comment = (Comment) comments.get(threadPosition);
        if (comment instanceof TopLevelComment) {
            // Deleting a top-level comment also removes the replies that follow it, up to the next
            // top-level comment or the end of the list. For example, [T0, R, R, T1] with index 0
            // leaves [T1].
            do {
                comments.remove(threadPosition);
            } while (threadPosition < comments.size() && !(comments.get(threadPosition) instanceof TopLevelComment));
        } else {
            comments.remove(threadPosition);
        }
        notifyDataSetChanged();
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    /**
     * Only the in-memory flag changes here, and the header is redrawn through the full refresh.
     */
    public void toggleBookmarked() {
        bookmarked = !bookmarked;
        notifyDataSetChanged();
    }

    public boolean checkBookmarked() {

        // Reads the string set stored under the "bookmark" key in the private "pref" preferences.
        // When the key is missing, the empty default makes the method return false.
        SharedPreferences prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);

        Set<String> favorites = prefs.getStringSet("bookmark", new ConcurrentSkipListSet<String>());

        for (String str : favorites) {
            // The match is by substring, so any stored entry that contains the video id counts as
            // a bookmark.
            if (str.contains(video.getVideoId())) {
                return true;
            }
        }
        return false;
    }
}
