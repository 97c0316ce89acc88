/*
 * Builds the commentThreads insert body as JSON text, with the video id and text escaped by
 * JSONObject.quote, and POSTs it through HttpRequest.send with the inherited token in the query
 * string.
 */
package com.weldabex.net;

import org.json.JSONObject;

/**
 * Posts a new comment thread on a video and returns the created thread's JSON.
 */
public class PostCommentRequest extends StringCallable {

    private final String text;
    private final String videoId;

    public PostCommentRequest(String text, String videoId) {
        this.text = text;
        this.videoId = videoId;
    }

    @Override
    public Object call() {
        // Escaping keeps a quote or newline in the text from breaking the body.
        String body = "{\"snippet\": {\"videoId\": " + JSONObject.quote(videoId)
                + ", \"topLevelComment\": {\"snippet\": {\"textOriginal\": " + JSONObject.quote(text) + "}}}}";
        return HttpRequest.send("POST", "https://www.googleapis.com/youtube/v3/commentThreads?part=snippet&access_token=" + token, "application/json", body);
    }
}
