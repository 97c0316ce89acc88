/*
 * Checks JsonParser, UrlBuilder, the Parcelable models and the request callbacks from
 * AsyncExecutor through JsonResultCallback and AccessTokenCallback, inside the Robolectric
 * application so that resources and parcels behave as on a device. timeOf wraps one timestamp in a
 * minimal comment object and returns the time text the parser makes from it, with ago producing
 * timestamps relative to the current clock. Recorder turns each callback into a string entry so
 * that a test can compare the whole sequence at once. The request tests wait for the recorder to
 * fill because AsyncExecutor delivers its result later.
 */
package com.weldabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.weldabex.model.Comment;
import com.weldabex.model.Reply;
import com.weldabex.model.TopLevelComment;
import com.weldabex.model.Video;
import com.weldabex.net.AccessTokenCallback;
import com.weldabex.net.AccountRequest;
import com.weldabex.net.AsyncExecutor;
import com.weldabex.net.ChannelRequest;
import com.weldabex.net.JsonResultCallback;
import com.weldabex.net.HttpRequest;
import com.weldabex.net.TaskCallback;
import com.weldabex.parse.JsonParser;
import com.weldabex.parse.UrlBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The rules the jobs rest on: parsing, URL joining, parcels, and the request callbacks' paths.
 */
public class RulesTest extends AppTest {

    /**
     * Formats the date as UTC with milliseconds and a literal Z, the form the updatedAt field
     * uses; Locale.US fixes the digits and separators whatever the device locale.
     */
    private static String timeOf(Date updatedAt) throws JSONException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONObject comment = new JSONObject().put("id", "c").put("snippet", new JSONObject()
                .put("authorDisplayName", "A").put("authorProfileImageUrl", "").put("textDisplay", "shown")
                .put("textOriginal", "typed").put("updatedAt", format.format(updatedAt))
                .put("authorChannelId", new JSONObject().put("value", "UC-a")));
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // With resources given and the third argument true, getTime returns relative text; the
        // reply check below passes false and null resources and gets the raw updatedAt string
        // back.
        return JsonParser.parseComment(resources, comment, true, false, null).getTime();
    }

    /**
     * A negative count gives a time in the future, which the first test uses.
     */
    private static Date ago(long minutes) {
        return new Date(System.currentTimeMillis() - minutes * 60000L);
    }

    @Test
    public void commentTimesCountHoursAndDaysThenShowTheDate() throws Exception {
        // Each unit is floored: 59 minutes is still just now, a future time also reads just now,
        // 90 minutes gives 1 hour, 23:59 gives 23 hours, exactly 24 hours gives 1 day and one
        // minute short of 5 days gives 4 days.
        assertEquals("just now", timeOf(ago(59)));
        assertEquals("just now", timeOf(ago(-30)));
        assertEquals("1 hour ago", timeOf(ago(90)));
        assertEquals("23 hours ago", timeOf(ago(23 * 60 + 59)));
        assertEquals("1 day ago", timeOf(ago(24 * 60)));
        assertEquals("4 days ago", timeOf(ago(5 * 24 * 60 - 1)));
        // Two years back no relative unit applies, so the text falls back to month name, day and
        // year.
        Calendar old = Calendar.getInstance();
        old.add(Calendar.YEAR, -2);
        old.set(Calendar.MONTH, Calendar.MARCH);
        old.set(Calendar.DAY_OF_MONTH, 4);
        assertEquals("March 4, " + old.get(Calendar.YEAR), timeOf(old.getTime()));
    }

    @Test
    public void parsingDropsPrivateVideosAndAMissingRequiredFieldFailsTheList() throws Exception {
        // The second item's title marks it private and it has no resourceId; it must be dropped
        // while the first item still parses.
        JSONArray items = new JSONArray()
                .put(new JSONObject().put("snippet", new JSONObject().put("title", "A match").put("channelTitle", "League")
                        .put("resourceId", new JSONObject().put("videoId", "v1"))))
                .put(new JSONObject().put("snippet", new JSONObject().put("title", "PRIVATE video")));
        List<Video> videos = JsonParser.parseSearchResults(items, "avatar.png");
        assertEquals(1, videos.size());
        // The thumbnail URL is built from videoId, and the avatar passed to parseSearchResults
        // becomes the channel thumbnail.
        assertEquals("https://i.ytimg.com/vi/v1/hqdefault.jpg", videos.get(0).getThumbnail());
        assertEquals("avatar.png", videos.get(0).getChannelThumbnail());

        // Highlights are all or nothing: one entry without video_id makes parseHighlights throw
        // JSONException instead of skipping that entry.
        JSONArray highlights = new JSONArray()
                .put(new JSONObject().put("title", "ok").put("site_id", 1).put("video_id", "v").put("picture", "p"))
                .put(new JSONObject().put("title", "no id").put("site_id", 1).put("picture", "p"));
        try {
            JsonParser.parseHighlights(highlights);
            fail("a highlight without video_id was accepted");
        } catch (JSONException expected) {
        }
        // updatedAt cannot be parsed here, yet no exception follows: the raw string is kept, the
        // text comes from textOriginal and not textDisplay, the last argument supplies the author
        // channel id the snippet lacks, and parentId becomes replyTo.
        JSONObject reply = new JSONObject().put("id", "r").put("snippet", new JSONObject().put("authorDisplayName", "A")
                .put("authorProfileImageUrl", "").put("textDisplay", "d").put("textOriginal", "o").put("updatedAt", "bad")
                .put("parentId", "t"));
        Reply parsed = (Reply) JsonParser.parseComment(null, reply, false, true, "+A ");
        assertEquals("o", parsed.getText());
        assertEquals("bad", parsed.getTime());
        assertEquals("+A ", parsed.getAuthorChannelId());
        assertEquals("t", parsed.getReplyTo());
    }

    @Test
    public void urlBuilderJoinsOnlyGivenParameters() {
        // Null values add nothing, not even a separator, and parameters appear in call order, as
        // the cursor before key case shows; orderBy writes the order parameter.
        assertEquals("http://h/x?cursor=5&key=k", new UrlBuilder("http://h/x").withCursor("5").withPageToken(null).withKey("k").build());
        assertEquals("http://h/x?order=hot", new UrlBuilder("http://h/x").orderBy("hot").withCursor(null).build());
        // With the second constructor argument true, a base ending in a question mark gets no
        // extra separator, while a base that already has a query gets an ampersand before
        // pageToken.
        assertEquals("http://h/x?pageToken=p", new UrlBuilder("http://h/x?", true).withPageToken("p").build());
        assertEquals("http://h/x?a=b&pageToken=p", new UrlBuilder("http://h/x?a=b", true).withPageToken("p").build());
    }

    /**
     * Rewinding to position 0 before reading lets the creator start at the first byte written; the
     * cast is unchecked because the creator's type is a wildcard.
     */
    private static <T> T parcelled(Parcelable value, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        @SuppressWarnings("unchecked")
        T copy = (T) creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void parcelsKeepEveryFieldButAThreadsPagingState() throws Exception {
        // toString gives highlight JSON, which the last check feeds back to parseHighlights, so
        // the quotes in the title must be escaped for the round trip to give the same text.
        Video video = new Video("T \"quoted\"", 0, "http://videoapi.example/media/clip1.mp4", "pic", 15000, "Chan", "cp");
        Video videoCopy = parcelled(video, Video.CREATOR);
        assertEquals(video.toString(), videoCopy.toString());
        assertEquals(0, videoCopy.getType());
        assertEquals(video.toString(), JsonParser.parseHighlights(new JSONArray("[" + video + "]")).get(0).toString());

        TopLevelComment thread = new TopLevelComment("t1", "Name", "img", "text", "now", "UC-a");
        // Paging state set here must not survive a parcel: the copy is still equal and keeps the
        // author channel id, but has hasMoreReplies false and a null page token.
        thread.setHasMoreReplies(true);
        thread.setPageToken("page-2");
        TopLevelComment threadCopy = parcelled(thread, TopLevelComment.CREATOR);
        assertEquals(thread, threadCopy);
        assertEquals("UC-a", threadCopy.getAuthorChannelId());
        assertFalse(threadCopy.hasMoreReplies());
        assertNull(threadCopy.getPageToken());

        Reply reply = new Reply("r1", "Name", "img", "text", "now", "UC-a", "t1");
        Reply replyCopy = parcelled(reply, Reply.CREATOR);
        assertEquals("t1", replyCopy.getReplyTo());
        assertEquals("text", replyCopy.getText());
        // A Reply equals a plain Comment with the same id even though every other field and the
        // class differ, so equality here ignores them.
        assertTrue(replyCopy.equals(new Comment("r1", "", "", "", "", "")));
    }

    /** A TaskCallback or LoadCallback that records what it was told. */
    private static class Recorder implements TaskCallback, LoadCallback {
        /**
         * Entries are compared as one list string; onSuccess adds the result after the
         * eight-character success prefix so that tests can cut it off again.
         */
        final List<String> calls = new ArrayList<>();

        public void onCancel() {
            calls.add("cancel");
        }

        public void onError(Exception e) {
            calls.add("error");
        }

        public void onSuccess(Object result) {
            calls.add("success " + result);
        }

        public void onLoaded(Object object) {
            calls.add("loaded");
        }

        public void onLoadFailed() {
            calls.add("failed");
        }
    }

    @Test
    public void requestsReportFailuresAndCancelledOnesReportNothing() throws Exception {
        // A path the server does not have must end in onLoadFailed and nothing else, never
        // onError.
        Recorder missing = new Recorder();
        new AsyncExecutor().setTask(new HttpRequest("http://backend.example/api/v1/nothing"))
                .setCallback(new JsonResultCallback(missing)).execute();
        await("the failure", () -> !missing.calls.isEmpty());
        assertEquals("[failed]", missing.calls.toString());

        Recorder notJson = new Recorder();
        // A success body that is not JSON is also turned into a load failure.
        new JsonResultCallback(notJson).onSuccess("not json");
        assertEquals("[failed]", notJson.calls.toString());

        Recorder cancelled = new Recorder();
        AsyncExecutor executor = new AsyncExecutor();
        executor.setTask(new HttpRequest("http://backend.example/api/v1/hotclip")).setCallback(new JsonResultCallback(cancelled));
        // The request is cancelled straight after execute; after the looper runs, the recorder
        // must be empty, so a cancelled request reaches none of the callback's methods, onCancel
        // included.
        executor.execute().cancel(true);
        settle();
        assertTrue(cancelled.calls.isEmpty());
    }

    @Test
    public void anAccessTokenRunsTheRequestAndAFailedTokenRequestReachesTheCaller() throws Exception {
        Recorder channel = new Recorder();
        new AsyncExecutor().setTask(new AccountRequest(RuntimeEnvironment.getApplication(), "moon.otter@example.com"))
                .setCallback(new AccessTokenCallback(new ChannelRequest(), channel)).execute();
        await("the channel", () -> !channel.calls.isEmpty());
        assertEquals("UC-moon-otter", new JSONObject(channel.calls.get(0).substring(8)).getJSONArray("items").getJSONObject(0).getString("id"));

        // Three ways to fail all end in a single onError: an account with no token, a token body
        // without access_token, and a token the server refuses; only the last goes out over the
        // network, so it is awaited.
        Recorder unknown = new Recorder();
        new AsyncExecutor().setTask(new AccountRequest(RuntimeEnvironment.getApplication(), "nobody@example.com"))
                .setCallback(new AccessTokenCallback(new ChannelRequest(), unknown)).execute();
        await("the failure", () -> !unknown.calls.isEmpty());
        assertEquals("[error]", unknown.calls.toString());

        Recorder noToken = new Recorder();
        new AccessTokenCallback(new ChannelRequest(), noToken).onSuccess("{}");
        assertEquals("[error]", noToken.calls.toString());

        Recorder badToken = new Recorder();
        new AccessTokenCallback(new ChannelRequest(), badToken).onSuccess("{\"access_token\": \"forged\"}");
        await("the refusal", () -> !badToken.calls.isEmpty());
        assertEquals("[error]", badToken.calls.toString());
    }
}
