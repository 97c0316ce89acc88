/*
 * Turns JSON arrays from the app's APIs into lists of models, and single comment objects into
 * Comment instances. Each list method walks its array in order and builds one model per element.
 * Required fields are read with get methods, which throw JSONException when a field is absent and
 * abort the whole list. Optional fields are read with opt methods, which fall back to empty
 * strings or zero. parseCommentThreads delegates each comment to parseComment. parseComment
 * rewrites the raw update timestamp into a relative or calendar-style label, using the shared
 * millisecond thresholds.
 */
package com.weldabex.parse;

import android.content.res.Resources;
import android.util.Log;

import com.weldabex.R;
import com.weldabex.model.Champion;
import com.weldabex.model.Comment;
import com.weldabex.model.Playlist;
import com.weldabex.model.Reply;
import com.weldabex.model.Summoner;
import com.weldabex.model.TopLevelComment;
import com.weldabex.model.Video;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    /**
     * Thresholds for the labels in parseComment: under one hour reads as now, under one day as
     * hours, under five days as days, and anything older as a calendar date.
     */
    private static long hourMillis = TimeUnit.HOURS.toMillis(1);
    private static long dayMillis = TimeUnit.DAYS.toMillis(1);
    private static long fiveDaysMillis = TimeUnit.DAYS.toMillis(5);
    private static long yearMillis = TimeUnit.DAYS.toMillis(365);

    public static ArrayList parsePlaylists(JSONArray playlistArray, String apiKey) throws JSONException {
        ArrayList list = new ArrayList();
        for (int i = 0; i < playlistArray.length(); i++) {
            JSONObject playlistObject = playlistArray.getJSONObject(i);
            long id = playlistObject.getLong("id");
            String title = playlistObject.getString("name");
            String thumbnail = playlistObject.getString("picture");
            String playlistId = playlistObject.getString("playlist_id");
            String channelThumbnail = playlistObject.optString("channelThumbnail");
            // Every playlist gets the same apiKey passed through unchanged; channelThumbnail is
            // optional and defaults to an empty string.
            list.add(new Playlist(id, title, thumbnail, playlistId, apiKey, channelThumbnail));
        }
        return list;
    }

    public static ArrayList parseVideos(JSONArray videoArray) throws JSONException {
        ArrayList list = new ArrayList();
        for (int i = 0; i < videoArray.length(); i++) {
            JSONObject videoObject = videoArray.getJSONObject(i);
            String title = videoObject.getString("title");
            String videoId = videoObject.getString("video_id");
            // Thumbnails are not read from the JSON. They are built from the video id with a fixed
            // URL pattern, so only title and video_id are required per element.
            String picture = "https://i.ytimg.com/vi/" + videoId + "/hqdefault.jpg";
            String channelTitle = videoObject.optString("channelTitle");
            String channelThumbnail = videoObject.optString("channelThumbnail");
            // Site id is fixed at 1 and time at 0 for these entries, unlike parseHighlights, which
            // reads both from each element.
            list.add(new Video(title, 1, videoId, picture, 0, channelTitle, channelThumbnail));
        }
        return list;
    }


    public static ArrayList parseChampions(JSONArray championArray) throws JSONException {
        ArrayList list = new ArrayList();
        for (int i = 0; i < championArray.length(); i++) {
            JSONObject championObject = championArray.getJSONObject(i);
            long championId = championObject.getLong("id");
            String name = championObject.getString("name");
            String picture = championObject.getString("thumbnail");
            list.add(new Champion(championId, name, picture));
        }
        return list;
    }

    public static ArrayList parseSummoners(JSONArray summonerArray) throws JSONException {
        ArrayList list = new ArrayList();
        for (int i = 0; i < summonerArray.length(); i++) {
            JSONObject summonerObject = summonerArray.getJSONObject(i);
            long summonerId = summonerObject.getLong("id");
            String name = summonerObject.getString("name");
            String thumbnail = summonerObject.getString("thumbnail");
            list.add(new Summoner(summonerId, name, thumbnail));
        }
        return list;
    }

    public static ArrayList parseSearchResults(JSONArray videoArray, String channelThumbnail) throws JSONException {
        ArrayList list = new ArrayList();
        for (int i = 0; i < videoArray.length(); i++) {
            // Each item's fields sit under "snippet", and the video id sits one level deeper under
            // resourceId.
            JSONObject videoObject = videoArray.getJSONObject(i).getJSONObject("snippet");
            String title = videoObject.getString("title");
            // A case-insensitive title match drops private entries, so the returned list can be
            // shorter than the input array.
            if (!title.equalsIgnoreCase("private video")) {
                String videoId = videoObject.getJSONObject("resourceId").getString("videoId");
                String thumbnail = "https://i.ytimg.com/vi/" + videoId + "/hqdefault.jpg";
                // Unlike parseVideos, channelTitle is required here, while the channel thumbnail
                // comes from the caller for every result.
                String channelTitle = videoObject.getString("channelTitle");
                list.add(new Video(title, 1, videoId, thumbnail, 0, channelTitle, channelThumbnail));
            }
        }
        return list;
    }

    public static ArrayList parseHighlights(JSONArray videoArray) throws JSONException {
        ArrayList list = new ArrayList();
        for (int i = 0; i < videoArray.length(); i++) {
            JSONObject videoObject = videoArray.getJSONObject(i);
            String title = videoObject.getString("title");
            int siteId = videoObject.getInt("site_id");
            String videoId = videoObject.getString("video_id");
            String thumbnail = videoObject.getString("picture");
            // timeMillis is optional and defaults to 0; site_id and picture are required.
            int timeMillis = videoObject.optInt("timeMillis", 0);
            String channelTitle = videoObject.optString("channelTitle");
            String channelThumbnail = videoObject.optString("channelThumbnail");
            list.add(new Video(title, siteId, videoId, thumbnail, timeMillis, channelTitle, channelThumbnail));
        }
        return list;
    }

    /**
     * Returns only top-level comments. A thread with at least one reply gets its comment marked as
     * having more replies.
     */
    public static ArrayList parseCommentThreads(Resources resources, JSONArray commentArray) throws JSONException {
        ArrayList list = new ArrayList();
        for (int i = 0; i < commentArray.length(); i++) {
            JSONObject commentThreadObject = commentArray.getJSONObject(i).getJSONObject("snippet");
            int totalReplyCount = commentThreadObject.getInt("totalReplyCount");
            JSONObject topLevelCommentContent = commentThreadObject.getJSONObject("topLevelComment");
            // With isTopLevel true, parseComment builds a TopLevelComment, which this cast depends
            // on. Original false selects textDisplay, and a null channelId reads the author
            // channel id from the JSON.
            TopLevelComment topLevelComment = (TopLevelComment) parseComment(resources, topLevelCommentContent, true, false, null);
            list.add(topLevelComment);
            if (totalReplyCount > 0) {
                topLevelComment.setHasMoreReplies(true);
            }
        }
        return list;
    }

    public static Comment parseComment(Resources resources, JSONObject comment, boolean isTopLevel, boolean original, String channelId) throws JSONException {
        String commentId = comment.getString("id");
        JSONObject snippet = comment.getJSONObject("snippet");
        String authorDisplayName = snippet.getString("authorDisplayName");
        String authorProfileImageUrl = snippet.getString("authorProfileImageUrl");
        String textDisplay;
        // The original flag chooses between the textOriginal and textDisplay fields; whichever is
        // chosen must be present.
        if (original) {
            textDisplay = snippet.getString("textOriginal");
        } else {
            textDisplay = snippet.getString("textDisplay");
        }
        String updatedAt = snippet.getString("updatedAt");
        // A given channelId replaces the author's channel id, so authorChannelId is required in the
        // JSON only when channelId is null.
        String authorChannelId = channelId == null ? snippet.getJSONObject("authorChannelId").getString("value") : channelId;
        SimpleDateFormat isoDateParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sss");
        // The timestamp is read as UTC. DateFormat.parse matches from the start of the string and
        // ignores any trailing characters left after the pattern.
        isoDateParser.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date updatedAtDate = isoDateParser.parse(updatedAt);
            Calendar calendarNow = Calendar.getInstance();
            calendarNow.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Example: a comment updated 90 minutes ago is past one hour but under one day, so
            // hours is 1; one updated 50 hours ago falls under five days, so days is 2.
            long dateDiff = calendarNow.getTimeInMillis() - updatedAtDate.getTime(); //difference between 2 dates
            if (dateDiff < hourMillis) {
                updatedAt = resources.getString(R.string.time_now);
            } else if (dateDiff < dayMillis) {
                int hours = (int) (dateDiff / hourMillis);
                // getQuantityString picks the plural form for the count, and String.format then
                // inserts the number itself.
                updatedAt = String.format(resources.getQuantityString(R.plurals.time_hours_ago, hours), hours);
            } else if (dateDiff < fiveDaysMillis) {
                int days = (int) (dateDiff / dayMillis);
                updatedAt = String.format(resources.getQuantityString(R.plurals.time_days_ago, days), days);
            } else {
                // Comments five or more days old get a calendar label built from day, month and,
                // when needed, year.
                Calendar calendarThen = Calendar.getInstance();
                calendarThen.setTime(updatedAtDate);
                int day = calendarThen.get(Calendar.DAY_OF_MONTH);
                int month = calendarThen.get(Calendar.MONTH);
                String monthString;
                // In a Korean locale the month is shown as a number; Calendar.MONTH is zero-based,
                // so a value of 2 becomes "3". Other locales use the full month name.
                if (Locale.getDefault().getLanguage().equals("ko")) {
                    monthString = String.valueOf(month + 1);
                } else {
                    monthString = new DateFormatSymbols().getMonths()[month];
                }
                int year = calendarThen.get(Calendar.YEAR);
                // The year is added only when it differs from the current year, choosing between
                // the two date string formats.
                if (year != calendarNow.get(Calendar.YEAR)) {
                    updatedAt = String.format(resources.getString(R.string.time_date_with_year), monthString, day, year);
                } else {
                    updatedAt = String.format(resources.getString(R.string.time_date), monthString, day);
                }
            }
        } catch (Exception e) {
            Log.d("loltv", "exception", e);
        }
        Comment result;
        if (isTopLevel) {
            result = new TopLevelComment(commentId, authorDisplayName, authorProfileImageUrl, textDisplay, updatedAt, authorChannelId);
        } else {
            // Replies require a parentId in the snippet; top-level comments do not read it.
            String parentId = snippet.getString("parentId");
            result = new Reply(commentId, authorDisplayName, authorProfileImageUrl, textDisplay, updatedAt, authorChannelId, parentId);
        }
        return result;
    }
}
