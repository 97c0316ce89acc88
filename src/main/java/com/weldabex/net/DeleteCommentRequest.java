package com.weldabex.net;

/**
 * Deletes one comment with the access token AccessTokenCallback sets.
 */
public class DeleteCommentRequest extends StringCallable {

    private final String commentId;

    public DeleteCommentRequest(String commentId) {
        this.commentId = commentId;
    }

    @Override
    public Object call() {
        return HttpRequest.send("DELETE", "https://www.googleapis.com/youtube/v3/comments?id=" + commentId + "&access_token=" + token, null, null);
    }
}
