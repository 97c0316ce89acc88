/*
 * Sends a comments insert whose snippet names the parent comment by parentId; the body is JSON
 * built by hand with both values escaped by JSONObject.quote, and the inherited token goes in the
 * query string.
 */
package com.weldabex.net;

import org.json.JSONObject;

/**
 * Posts a reply to a top-level comment and returns the created reply's JSON.
 */
public class PostReplyRequest extends StringCallable {

    private final String text;
    private final String parentId;

    public PostReplyRequest(String text, String parentId) {
        this.text = text;
        this.parentId = parentId;
    }

    @Override
    public Object call() {
        String body = "{\"snippet\": {\"parentId\": " + JSONObject.quote(parentId) + ", \"textOriginal\": " + JSONObject.quote(text) + "}}";
        return HttpRequest.send("POST", "https://www.googleapis.com/youtube/v3/comments?part=snippet&access_token=" + token, "application/json", body);
    }
}
