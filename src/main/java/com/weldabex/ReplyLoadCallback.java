package com.weldabex;

import android.view.View;

import com.weldabex.model.Comment;
import com.weldabex.model.Reply;
import com.weldabex.model.TopLevelComment;
import com.weldabex.net.TaskCallback;
import com.weldabex.parse.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Inserts a loaded page of replies right after their parent comment and updates the parent's load
 * UI.
 */
class ReplyLoadCallback implements TaskCallback {

    final CommentAdapter adapter;
    CommentViewHolder holder;
    TopLevelComment parentComment;

    public ReplyLoadCallback(CommentAdapter adapter, CommentViewHolder holder, Comment comment) {
        this.adapter = adapter;
        this.holder = holder;
        parentComment = (TopLevelComment) comment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess(Object result) {
        onRepliesLoaded((String) result);
    }

    @Override
    public void onError(Exception e) {
        holder.loadingText.setVisibility(View.VISIBLE);
        holder.loadingProgress.setVisibility(View.GONE);
    }

    public void onRepliesLoaded(String response) {
        // An empty response adds nothing and restores the load text, as a failed request does.
        if (response.length() == 0) {
            onError(null);
            return;
        }
        try {
            JSONObject root = new JSONObject(response);
            JSONArray items = root.getJSONArray("items");
            ArrayList newReplies = new ArrayList();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // Prepending here and inserting each at one index below restores the response
                // order. Parsed A, B, C become C, B, A and end up as A, B, C after the parent.
                newReplies.add(0, JsonParser.parseComment(adapter.context.getResources(), item, false, false, null)); // Prepend, reversing the response order
            }
            // If the parent is no longer in the list, indexOf gives -1 and the index becomes 0.
            // A later page goes after the replies already shown under the parent.
            int index = adapter.comments.indexOf(parentComment) + 1;
            while (index < adapter.comments.size() && adapter.comments.get(index) instanceof Reply) {
                index++;
            }
            for (Comment reply : (ArrayList<Comment>) newReplies) {
                // Replies for which contains() is already true are skipped.
                if (!adapter.comments.contains(reply)) {
                    adapter.comments.add(index, reply);
                }
            }
            // optString gives "" for a missing token, which is treated as the last page.
            String token = root.optString("nextPageToken");
            if (token.isEmpty()) {
                // There are no more replies to load. Hide the "load" UI
                parentComment.setHasMoreReplies(false);
                holder.loading.setVisibility(View.GONE);
            } else {
                // There are more replies. Update the "load" UI so it can be used again
                parentComment.setPageToken(token);
                holder.loadingProgress.setVisibility(View.GONE);
                holder.loadingText.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Parse failures restore the load text the same way a request error does.
            onError(e);
        }
    }
}
