/*
 * Loads one page of replies for a top-level comment when its load text is tapped. It builds a
 * YouTube Data API comments request for up to ten plain-text replies to the comment's id, adding
 * the comment's stored page token and the key from resources. It then runs the HTTP request
 * asynchronously, and ReplyLoadCallback merges the replies, updates the page token and restores or
 * hides the control.
 */
package com.weldabex;

import android.view.View;

import com.weldabex.model.TopLevelComment;
import com.weldabex.net.AsyncExecutor;
import com.weldabex.net.HttpRequest;
import com.weldabex.parse.UrlBuilder;

class ReplyLoadClickListener implements View.OnClickListener {

    final CommentAdapter adapter;
    final TopLevelComment comment;
    final CommentViewHolder holder;

    ReplyLoadClickListener(CommentAdapter adapter, TopLevelComment comment, CommentViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        String urlBase = "https://www.googleapis.com/youtube/v3/comments?part=snippet&maxResults=10&textFormat=plainText&parentId=" + comment.getId();
        String key = adapter.context.getString(R.string.browser_api_key);
        // The token saved by the previous ReplyLoadCallback selects the next page.
        String pageToken = comment.getPageToken();
        String url = new UrlBuilder(urlBase, true).withPageToken(pageToken).withKey(key).build();
        // Hiding the text also stops it from being tapped again while the request is in flight.
        holder.loadingText.setVisibility(View.GONE);
        holder.loadingProgress.setVisibility(View.VISIBLE);
        new AsyncExecutor().setTask(new HttpRequest(url)).setCallback(new ReplyLoadCallback(adapter, holder, comment)).execute();
    }
}
