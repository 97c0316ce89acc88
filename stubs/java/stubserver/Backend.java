// Stand-in for the app's backend (champions, summoners, replay lists, hot clips, playlists by tag); the YouTube Data API is in YouTubeApi.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers from stubs/data/backend.json. Lists page by an offset cursor, PAGE_SIZE items a page.
 */
class Backend {

    private static final int PAGE_SIZE = 10;

    private final JSONObject data;

    Backend(JSONObject data) {
        this.data = data;
    }

    synchronized JSONObject handle(String host, String method, String path, Map<String, String> query) throws Exception {
        // "/api/v1/position/0/highlight" splits into "", "api", "v1", "position", "0", "highlight".
        String[] parts = path.split("/");
        if (method.equals("GET") && parts.length >= 4 && parts[1].equals("api") && parts[2].equals("v1")) {
            String route = host + " " + parts[3] + " " + parts.length;
            switch (route) {
                case "backend.example champions 4":
                    return named("champions", query);
                case "api-host.example summoners 4":
                    return named("summoners", query);
                case "backend.example hotclip 4":
                    return hotclips(query);
                case "backend.example series 5":
                    return series(parts[4]);
                case "api-host.example position 6":
                    return videos("position", parts[4], parts[5], query);
                case "videoapi.example champions 6":
                    return videos("champion", parts[4], parts[5], query);
                case "videoapi.example summoners 6":
                    return videos("summoner", parts[4], parts[5], query);
                default:
                    break;
            }
        }
        throw new StandInServer.Failure(404, "no route " + method + " " + host + path);
    }

    /** Champions or summoners with the name in the asked language, English when it has none. */
    private JSONObject named(String key, Map<String, String> query) throws Exception {
        String lang = StandInServer.required(query, "lang");
        JSONArray all = data.getJSONArray(key);
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            JSONObject names = item.getJSONObject("name");
            out.put(new JSONObject().put("id", item.getLong("id"))
                    .put("name", names.optString(lang, names.getString("en")))
                    .put("thumbnail", item.getString("thumbnail")));
        }
        return new JSONObject().put(key, out);
    }

    /** Highlights or replays of one position, champion or summoner, in catalogue order. */
    private JSONObject videos(String field, String id, String kind, Map<String, String> query) throws Exception {
        long value = id.matches("\\d{1,9}") ? Long.parseLong(id) : -1;
        boolean known = field.equals("position") ? value >= 0 && value <= 4
                : find(field.equals("champion") ? "champions" : "summoners", value) != null;
        if (!known || !(kind.equals("highlight") || kind.equals("replay"))) {
            throw new StandInServer.Failure(404, "no " + field + " " + id + " " + kind);
        }
        JSONArray all = data.getJSONArray("videos");
        List<JSONObject> matches = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject video = all.getJSONObject(i);
            if (video.getString("kind").equals(kind) && video.getLong(field) == value) {
                JSONObject champion = find("champions", video.getLong("champion"));
                matches.add(new JSONObject().put("title", video.getString("title"))
                        .put("video_id", video.getString("id"))
                        .put("channelTitle", champion.getJSONObject("name").getString("en"))
                        .put("channelThumbnail", champion.getString("thumbnail")));
            }
        }
        return page(matches, kind.equals("highlight") ? "highlights" : "replays", query);
    }

    /** Hot clips by views (order=hot) or newest first. */
    private JSONObject hotclips(Map<String, String> query) throws Exception {
        JSONArray all = data.getJSONArray("hotclips");
        final boolean hot = "hot".equals(query.get("order"));
        List<JSONObject> clips = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            clips.add(all.getJSONObject(i));
        }
        Collections.sort(clips, (a, b) -> {
            try {
                return hot ? Long.compare(b.getLong("views"), a.getLong("views"))
                        : b.getString("date").compareTo(a.getString("date"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject clip : clips) {
            String videoId = clip.getString("video");
            JSONObject champion = find("champions", clip.getLong("champion"));
            out.add(new JSONObject().put("title", clip.getString("title"))
                    .put("site_id", clip.getInt("site"))
                    .put("video_id", videoId)
                    .put("picture", clip.optString("picture", "https://i.ytimg.com/vi/" + videoId + "/hqdefault.jpg"))
                    .put("timeMillis", clip.getInt("start"))
                    .put("channelTitle", champion.getJSONObject("name").getString("en"))
                    .put("channelThumbnail", champion.getString("thumbnail")));
        }
        return page(out, "hotclip", query);
    }

    private JSONObject series(String tag) throws Exception {
        JSONArray playlists = data.getJSONObject("series").optJSONArray(tag);
        if (playlists == null) {
            throw new StandInServer.Failure(404, "no tag " + tag);
        }
        return new JSONObject().put(tag, new JSONArray(playlists.toString()));
    }

    private JSONObject find(String key, long id) throws JSONException {
        JSONArray all = data.getJSONArray(key);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getLong("id") == id) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** One page from the offset in "cursor"; the next cursor is the next offset, empty after the last page. */
    private static JSONObject page(List<JSONObject> items, String key, Map<String, String> query) throws JSONException {
        String cursor = query.get("cursor");
        int from = Math.min(cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor), items.size());
        int to = Math.min(from + PAGE_SIZE, items.size());
        boolean more = to < items.size();
        return new JSONObject().put("cursor", more ? String.valueOf(to) : "")
                .put(key, new JSONArray(items.subList(from, to)))
                .put("more", more);
    }
}
