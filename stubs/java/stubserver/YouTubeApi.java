// Stand-in for the YouTube Data API (playlist items, comment threads, comments, channels) and the OAuth token endpoint.
package stubserver;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers from stubs/data/youtube.json. Comments live in one list: a thread is a comment without a
 * parent (threads in list order, new ones first), its replies are the comments naming it as parent
 * (in list order, new ones last). Page tokens are offsets.
 */
class YouTubeApi {

    private static class Comment {
        String id;
        String parent;
        String video;
        String author;
        String text;
        long time;
    }

    private final JSONObject data;
    /** Channel id to its author entry (name, photo, maybe account). */
    private final Map<String, JSONObject> authors = new HashMap<>();
    /** Account e-mail to access token, and access token to channel id. */
    private final Map<String, String> accountTokens = new HashMap<>();
    private final Map<String, String> tokenChannels = new HashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private int created = 0;

    YouTubeApi(JSONObject data) throws JSONException {
        this.data = data;
        SecureRandom random = new SecureRandom();
        JSONArray authorArray = data.getJSONArray("authors");
        for (int i = 0; i < authorArray.length(); i++) {
            JSONObject author = authorArray.getJSONObject(i);
            authors.put(author.getString("channel"), author);
            if (author.has("account")) {
                String token = "ya29.standin-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
                accountTokens.put(author.getString("account"), token);
                tokenChannels.put(token, author.getString("channel"));
            }
        }
        // "age" is minutes before the server started. new Date() reads the real clock, as the app's
        // Calendar does; Robolectric swaps System.currentTimeMillis() in sandboxed code for its fake clock.
        long now = new Date().getTime();
        JSONArray commentArray = data.getJSONArray("comments");
        for (int i = 0; i < commentArray.length(); i++) {
            JSONObject item = commentArray.getJSONObject(i);
            Comment comment = new Comment();
            comment.id = item.getString("id");
            comment.parent = item.optString("parent", null);
            comment.video = comment.parent == null ? item.getString("video") : find(comment.parent).video;
            comment.author = item.getString("author");
            comment.text = item.getString("text");
            comment.time = now - item.getLong("age") * 60000L;
            comments.add(comment);
        }
    }

    synchronized JSONObject handle(String method, String path, Map<String, String> query, String body) throws Exception {
        switch (method + " " + path) {
            case "GET /youtube/v3/playlistItems":
                return playlistItems(query);
            case "GET /youtube/v3/commentThreads":
                return listComments(query, "videoId");
            case "GET /youtube/v3/comments":
                return listComments(query, "parentId");
            case "POST /oauth2/v4/token":
                return token(StandInServer.parseForm(body));
            case "GET /youtube/v3/channels":
                return new JSONObject().put("items", new JSONArray().put(new JSONObject().put("id", channel(query))));
            case "POST /youtube/v3/commentThreads":
                return insertThread(channel(query), new JSONObject(body).getJSONObject("snippet"));
            case "POST /youtube/v3/comments":
                return insertReply(channel(query), new JSONObject(body).getJSONObject("snippet"));
            case "DELETE /youtube/v3/comments":
                delete(channel(query), StandInServer.required(query, "id"));
                return null;
            default:
                throw new StandInServer.Failure(404, "no route " + method + " " + path);
        }
    }

    private JSONObject playlistItems(Map<String, String> query) throws Exception {
        requireKey(query);
        String playlistId = StandInServer.required(query, "playlistId");
        JSONObject playlist = null;
        JSONArray playlists = data.getJSONArray("playlists");
        for (int i = 0; i < playlists.length(); i++) {
            if (playlists.getJSONObject(i).getString("id").equals(playlistId)) {
                playlist = playlists.getJSONObject(i);
            }
        }
        if (playlist == null) {
            throw new StandInServer.Failure(404, "playlist not found: " + playlistId);
        }
        List<JSONObject> items = new ArrayList<>();
        JSONArray all = data.getJSONArray("playlistItems");
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            if (item.getString("playlist").equals(playlistId)) {
                items.add(new JSONObject().put("snippet", new JSONObject()
                        .put("title", item.getString("title"))
                        .put("channelTitle", playlist.getString("channelTitle"))
                        .put("playlistId", playlistId)
                        .put("resourceId", new JSONObject().put("videoId", item.getString("videoId")))));
            }
        }
        return page(items, query);
    }

    /** Threads of a video (by "videoId") or replies of a thread (by "parentId"). */
    private JSONObject listComments(Map<String, String> query, String by) throws Exception {
        requireKey(query);
        String value = StandInServer.required(query, by);
        boolean threads = by.equals("videoId");
        List<JSONObject> items = new ArrayList<>();
        for (Comment comment : comments) {
            if (threads ? comment.parent == null && comment.video.equals(value) : value.equals(comment.parent)) {
                items.add(threads ? thread(comment) : resource(comment));
            }
        }
        return page(items, query);
    }

    private JSONObject token(Map<String, String> form) throws Exception {
        StandInServer.required(form, "client_id");
        String token = accountTokens.get(StandInServer.required(form, "login_hint"));
        if (token == null) {
            throw new StandInServer.Failure(400, "invalid_grant", "{\"error\":\"invalid_grant\"}");
        }
        return new JSONObject().put("access_token", token).put("token_type", "Bearer").put("expires_in", 3600);
    }

    private JSONObject insertThread(String channel, JSONObject snippet) throws Exception {
        String video = snippet.getString("videoId");
        String text = snippet.getJSONObject("topLevelComment").getJSONObject("snippet").getString("textOriginal");
        Comment comment = create(channel, null, video, text);
        comments.add(0, comment);
        return thread(comment);
    }

    private JSONObject insertReply(String channel, JSONObject snippet) throws Exception {
        String parentId = snippet.getString("parentId");
        String text = snippet.getString("textOriginal");
        Comment parent = find(parentId);
        if (parent == null || parent.parent != null) {
            throw new StandInServer.Failure(404, "comment thread not found: " + parentId);
        }
        Comment reply = create(channel, parentId, parent.video, text);
        comments.add(reply);
        return resource(reply);
    }

    private void delete(String channel, String id) throws Exception {
        Comment comment = find(id);
        if (comment == null) {
            throw new StandInServer.Failure(404, "comment not found: " + id);
        }
        if (!comment.author.equals(channel)) {
            throw new StandInServer.Failure(403, "not your comment: " + id);
        }
        for (Iterator<Comment> it = comments.iterator(); it.hasNext(); ) {
            Comment c = it.next();
            if (c == comment || id.equals(c.parent)) {
                it.remove();
            }
        }
    }

    private Comment create(String channel, String parent, String video, String text) throws Exception {
        if (video.isEmpty() || text.isEmpty()) {
            throw new StandInServer.Failure(400, "missing video or text");
        }
        created++;
        Comment comment = new Comment();
        comment.id = parent == null ? "Ugn-" + created : parent + ".n" + created;
        comment.parent = parent;
        comment.video = video;
        comment.author = channel;
        comment.text = text;
        comment.time = new Date().getTime();
        return comment;
    }

    private Comment find(String id) {
        for (Comment comment : comments) {
            if (comment.id.equals(id)) {
                return comment;
            }
        }
        return null;
    }

    /** The channel id of the access_token's account, or a 401. */
    private String channel(Map<String, String> query) throws StandInServer.Failure {
        String channel = tokenChannels.get(query.get("access_token"));
        if (channel == null) {
            throw new StandInServer.Failure(401, "invalid or missing access_token");
        }
        return channel;
    }

    private static void requireKey(Map<String, String> query) throws StandInServer.Failure {
        String key = query.get("key");
        if (key == null || key.isEmpty()) {
            throw new StandInServer.Failure(403, "missing API key");
        }
    }

    private JSONObject thread(Comment comment) throws JSONException {
        int replies = 0;
        for (Comment c : comments) {
            if (comment.id.equals(c.parent)) {
                replies++;
            }
        }
        return new JSONObject().put("id", comment.id).put("snippet", new JSONObject()
                .put("videoId", comment.video)
                .put("totalReplyCount", replies)
                .put("topLevelComment", resource(comment)));
    }

    private JSONObject resource(Comment comment) throws JSONException {
        JSONObject author = authors.get(comment.author);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONObject snippet = new JSONObject()
                .put("authorDisplayName", author.getString("name"))
                .put("authorProfileImageUrl", author.getString("photo"))
                .put("authorChannelId", new JSONObject().put("value", comment.author))
                .put("textDisplay", comment.text)
                .put("textOriginal", comment.text)
                .put("updatedAt", format.format(new Date(comment.time)))
                .put("videoId", comment.video);
        if (comment.parent != null) {
            snippet.put("parentId", comment.parent);
        }
        return new JSONObject().put("id", comment.id).put("snippet", snippet);
    }

    /** One page of maxResults items from the offset in pageToken; nextPageToken only when more follow. */
    private static JSONObject page(List<JSONObject> items, Map<String, String> query) throws JSONException {
        String token = query.get("pageToken");
        int size = Math.max(1, Math.min(50, Integer.parseInt(query.containsKey("maxResults") ? query.get("maxResults") : "5")));
        int from = Math.min(token == null || token.isEmpty() ? 0 : Integer.parseInt(token), items.size());
        int to = Math.min(from + size, items.size());
        JSONObject result = new JSONObject().put("items", new JSONArray(items.subList(from, to)));
        if (to < items.size()) {
            result.put("nextPageToken", String.valueOf(to));
        }
        return result;
    }
}
