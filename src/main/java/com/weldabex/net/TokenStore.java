package com.weldabex.net;

/**
 * Deletes one comment with the access token AccessTokenCallback sets.
 */
public class TokenStore extends StringCallable {

    private final String commentId;

    public TokenStore(String commentId) {
        this.commentId = commentId;
    }

    @Override
    public Object call() {
        return SummonerRequest.send("DELETE", "https://www.googleapis.com/youtube/v3/comments?id=" + commentId + "&access_token=" + token, null, null);
    }
}
