/*
 * Tests the video screens end to end under Robolectric: YouTubeActivity with its player, comment
 * list, sign-in, editor, bookmark and share flows, VideoActivity for plain clips, and
 * CommentAdapter on its own. The helpers open an activity for a Video, wait for an exact comment
 * count, scroll rows into view by comment id, answer the sign-in and editor screens the activity
 * starts, and read or pick items in the latest options dialog. Data comes from StandInServer,
 * which some tests stop and restart to cause failures. The ad counter and bookmarks are kept in
 * the pref preferences file, so tests that rely on them write those values first.
 */
package com.weldabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuffColorFilter;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.youtube.player.StandInPlayer;
import com.weldabex.model.Comment;
import com.weldabex.model.Video;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import stubserver.StandInServer;

public class VideoScreenTest extends AppTest {

    /**
     * Each built video is type 1, takes its thumbnail from the id and starts at 5000 ms, the start
     * time the player test expects.
     */
    private static Video video(String videoId, String title) {
        return new Video(title, 1, videoId, "https://i.ytimg.com/vi/" + videoId + "/hqdefault.jpg", 5000,
                "Iron Warden", "http://videoapi.example/img/champions/1.png");
    }

    private static ActivityController<YouTubeActivity> open(Video video) {
        return Robolectric.buildActivity(YouTubeActivity.class, new Intent().putExtra("v", video)).setup();
    }

    /**
     * Returns only once the adapter holds exactly count comments, so row and id lookups that
     * follow see a loaded list.
     */
    private static YouTubeActivity openWithComments(String videoId, int count) throws Exception {
        YouTubeActivity activity = open(video(videoId, "A video")).get();
        await("the comments", () -> activity.commentAdapter.getCommentCount() == count);
        return activity;
    }

    /** The shown row of a comment in the list, scrolled into view. */
    private static View row(YouTubeActivity activity, String commentId) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Adapter positions are one more than list indexes because position 0 holds the video
        // header; an unknown id gives -1 and so the header position.
        int position = ids(activity).indexOf(commentId) + 1;
        // Scrolling then settling makes the RecyclerView bind a holder at that position; without
        // it, findViewHolderForAdapterPosition returns null for a row that is off screen.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View footer(YouTubeActivity activity) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The footer is always the last adapter item, after every comment.
        int last = activity.commentAdapter.getItemCount() - 1;
        list.scrollToPosition(last);
        settle();
        return list.findViewHolderForAdapterPosition(last).itemView;
    }

    private static List<String> ids(YouTubeActivity activity) {
        List<String> ids = new ArrayList<>();
        // comments holds plain objects, so each one is cast to Comment to read its id.
        for (Object comment : activity.commentAdapter.comments) {
            ids.add(((Comment) comment).getId());
        }
        return ids;
    }

    /** Answers the open sign-in screen with the account, and returns its request code. */
    private static int signIn(Activity activity, String account, String name) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignInApi.ACTION_SIGN_IN, started.intent.getAction());
        // Only account and displayName extras go back; the request code is returned so a test can
        // tell which action started the sign-in.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("account", account).putExtra("displayName", name));
        return started.requestCode;
    }

    /** Types into the editor the activity opened, sends it and hands its result back. */
    private static Intent edit(YouTubeActivity activity, String text) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditorActivity.class.getName(), started.intent.getComponent().getClassName());
        // The editor is built from the exact intent the activity started, so it sees the extras
        // the activity put in.
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, started.intent).setup().get();
        editor.editText.append(text);
        editor.sendButton.performClick();
        // While a send runs the button is hidden and the progress bar shown; the editor finishes
        // only after the post succeeds, and its result intent is then delivered to the activity as
        // the answer to its request.
        assertFalse(editor.sendButton.isShown());
        assertTrue(editor.progressBar.isShown());
        await("the posted comment", editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // Returning the started intent lets callers check the extras the activity sent to the
        // editor.
        return started.intent;
    }

    /**
     * Writes a name and channel id straight into the application and saves them, so the screen
     * opens already signed in and builds comment options for that channel id.
     */
    private static void signedInAs(String channelId) {
        AnalyticsApplication app = (AnalyticsApplication) RuntimeEnvironment.getApplication();
        app.setUserName("Someone");
        app.setUserId(channelId);
        app.save();
    }

    /** The options dialog's item texts. */
    private static List<String> options() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            items.add((String) dialog.getListView().getAdapter().getItem(i));
        }
        return items;
    }

    private static void choose(int item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's item listener is driven by position, so a null view is passed with the item
        // index.
        dialog.getListView().performItemClick(null, item, item);
    }

    @Test
    public void thePlayerCuesTheVideoAndEachPlayedVideoCountsDownToAnAd() throws Exception {
        // An ad_count of 2 means no ad is due: opening one video must lower it to 1 and show no
        // dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0).edit().putInt("ad_count", 2).commit();
        YouTubeActivity first = open(video("hl-top-01", "A video")).get();
        await("the video to start", () -> first.player != null && ((StandInPlayer) first.player).isPlaying());
        assertEquals("hl-top-01", ((StandInPlayer) first.player).getVideoId());
        assertEquals(5000, ((StandInPlayer) first.player).getStartTimeMillis());
        assertEquals(1, first.getSharedPreferences("pref", 0).getInt("ad_count", -1));
        assertNull(ShadowDialog.getLatestDialog());

        // At 0 the next video shows the ad dialog and the counter is reset to a value from 0 to 4;
        // the value is not fixed, so only that range is checked.
        first.getSharedPreferences("pref", 0).edit().putInt("ad_count", 0).commit();
        YouTubeActivity second = open(video("hl-top-02", "Another video")).get();
        await("the ad", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        int next = second.getSharedPreferences("pref", 0).getInt("ad_count", -1);
        assertTrue(next >= 0 && next <= 4);
    }

    @Test
    public void fullscreenTurnsTheScreenAndAutoRotateHidesTheCommentsInLandscape() throws Exception {
        ActivityController<YouTubeActivity> controller = open(video("hl-top-01", "A video"));
        YouTubeActivity activity = controller.get();
        await("the player", () -> activity.player != null);
        // The player's control flags read 10 here and must read 15 once auto-rotate is on, so the
        // flags follow the rotation setting.
        assertEquals(10, ((StandInPlayer) activity.player).getControlFlags());
        // Entering fullscreen requests sensor landscape and leaving it requests sensor portrait.
        activity.player.setFullscreen(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        activity.player.setFullscreen(false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());

        // Notifying the setting's URI after the write lets the activity's observer see the change;
        // settle runs it before autoRotate is checked.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        activity.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), null);
        settle();
        assertTrue(activity.autoRotate);
        assertEquals(15, ((StandInPlayer) activity.player).getControlFlags());

        // With auto-rotate on, a landscape configuration hides the comment layout and keeps sensor
        // landscape; back in portrait the layout shows again.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertFalse(activity.findViewById(R.id.comment_layout).isShown());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertTrue(activity.findViewById(R.id.comment_layout).isShown());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void commentsLoadTenAtATimeUnderTheHeaderUntilTheLastPage() throws Exception {
        // The first page holds ten comments; position 0 is the header with the video title and
        // channel name, and the first comment follows it.
        YouTubeActivity activity = open(video("hl-top-01", "Iron Warden triple kill of the week #12")).get();
        await("the first page", () -> activity.commentAdapter.getCommentCount() == 10);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(withText(header, "Iron Warden triple kill of the week #12"));
        assertNotNull(withText(header, "Iron Warden"));
        assertEquals("Ugx-a01", ids(activity).get(0));

        // Load more fetches the next page; 12 comments in all means it brings 2, after which no
        // page remains and the footer is set to GONE.
        footer(activity).findViewById(R.id.footer_loadmore).performClick();
        await("the last page", () -> activity.commentAdapter.getCommentCount() == 12);
        assertEquals(View.GONE, footer(activity).getVisibility());
    }

    @Test
    public void anEmptyVideoSaysSoAndAFailedFirstLoadShowsRetry() throws Exception {
        // A video with no comments shows the empty footer instead of rows.
        YouTubeActivity empty = openWithComments("no-comments", 0);
        await("the empty message", () -> footer(empty).findViewById(R.id.footer_empty).isShown());

        // With the server stopped the first load fails and shows Retry; after the restart, tapping
        // Retry loads the ten comments and hides the button.
        StandInServer.stop();
        YouTubeActivity activity = open(video("hl-top-01", "A video")).get();
        await("retry", () -> activity.retryButton.isShown());
        StandInServer.start();
        activity.retryButton.performClick();
        await("the comments", () -> activity.commentAdapter.getCommentCount() == 10);
        assertFalse(activity.retryButton.isShown());
    }

    @Test
    public void repliesLoadPageByPageUnderTheirThreadAndAFailureRestoresTheControl() throws Exception {
        YouTubeActivity activity = openWithComments("hl-top-01", 10);
        // Replies are inserted right after their thread: one tap gives the thread, replies r01 to
        // r10 at indexes 1 to 10, then the next thread at 11, 20 comments in all, and the control
        // stays since more replies remain.
        row(activity, "Ugx-a01").findViewById(R.id.item_loading_text).performClick();
        await("ten replies", () -> activity.commentAdapter.getCommentCount() == 20);
        assertEquals("Ugx-a01.r01", ids(activity).get(1));
        assertEquals("Ugx-a01.r10", ids(activity).get(10));
        assertEquals("Ugx-a02", ids(activity).get(11));
        assertTrue(row(activity, "Ugx-a01").findViewById(R.id.item_loading_text).isShown());

        // The second page adds r11 and r12 after r10, so r12 lands at index 12; with no replies
        // left the loading control hides.
        row(activity, "Ugx-a01").findViewById(R.id.item_loading_text).performClick();
        await("all replies", () -> activity.commentAdapter.getCommentCount() == 22);
        assertEquals("Ugx-a01.r12", ids(activity).get(12));
        assertFalse(row(activity, "Ugx-a01").findViewById(R.id.item_loading).isShown());

        // With the server down a reply load fails, and the tap-to-load text must come back with
        // the progress hidden so that the user can try again.
        StandInServer.stop();
        View thread = row(activity, "Ugx-a03");
        thread.findViewById(R.id.item_loading_text).performClick();
        await("the restored control", () -> thread.findViewById(R.id.item_loading_text).isShown());
        assertFalse(thread.findViewById(R.id.item_loading_progress).isShown());
    }

    @Test
    public void postingACommentSignsInStoresTheProfileAndPutsTheThreadFirst() throws Exception {
        YouTubeActivity activity = openWithComments("hl-top-01", 10);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Tapping the header's comment prompt while signed out starts sign-in with request code
        // 9001; after the channel id is fetched and stored, a second sign-in is started, which the
        // test answers too.
        withText(list.findViewHolderForAdapterPosition(0).itemView, "Add a public comment\u2026").performClick();
        assertEquals(9001, signIn(activity, "river.fox@example.com", "River Fox"));
        AnalyticsApplication app = (AnalyticsApplication) activity.getApplication();
        await("the second sign-in", () -> app.isSignedIn() && shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals("UC-river-fox", app.getUserChannelId());
        assertEquals("River Fox", app.getUserName());
        assertEquals(9001, signIn(activity, "river.fox@example.com", "River Fox"));

        // A send that fails gives the button back and says so.
        StandInServer.stop();
        // peekNextStartedActivityForResult leaves the editor intent pending, so the later edit
        // call still finds it after this failing attempt.
        EditorActivity failing = Robolectric.buildActivity(EditorActivity.class,
                shadowOf(activity).peekNextStartedActivityForResult().intent).setup().get();
        failing.editText.append("lost");
        failing.sendButton.performClick();
        await("the send button", () -> failing.sendButton.isShown());
        assertFalse(failing.progressBar.isShown() || failing.isFinishing());
        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
        StandInServer.start();

        // The editor intent carries the account as c, the video id as v and request code 10001 as
        // r; the posted comment goes first in the list with the typed text and the user's channel
        // id.
        Intent editor = edit(activity, "What a play");
        assertEquals("river.fox@example.com", editor.getStringExtra("c"));
        assertEquals("hl-top-01", editor.getStringExtra("v"));
        assertEquals(10001, editor.getIntExtra("r", 0));
        assertEquals("Comment added", ShadowToast.getTextOfLatestToast());
        Comment posted = (Comment) activity.commentAdapter.comments.get(0);
        assertEquals("What a play", posted.getText());
        assertEquals("UC-river-fox", posted.getAuthorChannelId());
        assertNotNull(withText(row(activity, posted.getId()), "What a play"));

        // A fresh screen lists the posted comment first as well, so the order comes from the
        // server and not only the local list.
        YouTubeActivity reopened = openWithComments("hl-top-01", 10);
        assertEquals(posted.getId(), ids(reopened).get(0));
    }

    @Test
    public void aReplyToAReplyStartsWithItsAuthorAndAppearsUnderItsThread() throws Exception {
        signedInAs("UC-river-fox");
        YouTubeActivity activity = openWithComments("hl-top-01", 10);
        row(activity, "Ugx-a01").findViewById(R.id.item_loading_text).performClick();
        await("the replies", () -> activity.commentAdapter.getCommentCount() == 20);
        // Tapping a reply written by another user offers a single option; choosing it starts
        // sign-in with request code 9002 before the editor opens.
        row(activity, "Ugx-a01.r05").findViewById(R.id.item_layout).performClick();
        assertEquals(1, options().size());
        choose(0);
        assertEquals(9002, signIn(activity, "river.fox@example.com", "River Fox"));

        Intent editor = edit(activity, "agreed");
        // A reply is aimed at its thread id as p, not at the reply's own id; t holds a plus sign,
        // the replied-to author's name and a space, and the posted text is t followed by the typed
        // words.
        assertEquals("Ugx-a01", editor.getStringExtra("p"));
        assertEquals("+Moon Otter ", editor.getStringExtra("t"));
        assertEquals(10002, editor.getIntExtra("r", 0));
        Comment reply = (Comment) activity.commentAdapter.comments.get(ids(activity).indexOf("Ugx-a01.r05"));
        // The new reply sits directly before the reply it answers, and so inside the thread's
        // block, above the next thread.
        Comment posted = (Comment) activity.commentAdapter.comments.get(ids(activity).indexOf("Ugx-a01.r05") - 1);
        assertEquals("Moon Otter", reply.getAuthorName());
        assertEquals("+Moon Otter agreed", posted.getText());
        assertTrue(ids(activity).indexOf(posted.getId()) < ids(activity).indexOf("Ugx-a02"));
    }

    @Test
    public void deletingTheUsersOwnThreadRemovesItsRepliesAndARefusedDeleteShowsTheError() throws Exception {
        signedInAs("UC-moon-otter");
        YouTubeActivity activity = openWithComments("hl-top-02", 2);
        // The first thread offers one option while the user's own thread offers two, the second of
        // which deletes; the dialog is dismissed so the next tap opens a new one.
        row(activity, "Ugx-b01").findViewById(R.id.item_layout).performClick();
        assertEquals(1, options().size());
        ShadowDialog.getLatestDialog().dismiss();
        // The thread's reply is loaded first so the delete can be seen to take it too: 3 comments
        // drop to 1, leaving Ugx-b01.
        row(activity, "Ugx-b02").findViewById(R.id.item_loading_text).performClick();
        await("the reply", () -> activity.commentAdapter.getCommentCount() == 3);

        row(activity, "Ugx-b02").findViewById(R.id.item_layout).performClick();
        assertEquals(2, options().size());
        choose(1);
        assertEquals(9003, signIn(activity, "moon.otter@example.com", "Moon Otter"));
        await("the deletion", () -> activity.commentAdapter.getCommentCount() == 1);
        assertEquals("Ugx-b01", ids(activity).get(0));
        assertEquals("Comment deleted", ShadowToast.getTextOfLatestToast());
        // A fresh screen also loads only one comment, so the delete reached the server and not
        // just the adapter.
        assertEquals(1, openWithComments("hl-top-02", 1).commentAdapter.getCommentCount());

        // On the other video the delete of Ugx-a06 is refused: the error toast appears and the
        // comment stays in the list.
        YouTubeActivity other = openWithComments("hl-top-01", 10);
        row(other, "Ugx-a06").findViewById(R.id.item_layout).performClick();
        choose(1);
        signIn(other, "river.fox@example.com", "River Fox");
        await("the error", () -> "An error occurred".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ids(other).contains("Ugx-a06"));
    }

    @Test
    public void theBookmarkIsStoredAsVideoJsonAndASecondTapRemovesIt() throws Exception {
        Video video = video("hl-top-01", "Iron Warden triple kill of the week #12");
        YouTubeActivity activity = open(video).get();
        settle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // One tap on the star stores the Video's toString in the bookmark string set and tints the
        // star with the color the test pins.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.favorite_image).performClick();
        settle();
        Set<String> bookmarks = activity.getSharedPreferences("pref", 0).getStringSet("bookmark", null);
        assertEquals(1, bookmarks.size());
        assertEquals(video.toString(), bookmarks.iterator().next());
        ImageView favorite = (ImageView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.favorite_image);
        assertEquals(0xFFC83737, ((PorterDuffColorFilter) favorite.getColorFilter()).getColor());

        // A new MainActivity lists the bookmark by title on its favorites screen, so the stored
        // JSON is read back there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_favorites, 0);
        await("the favorite", () -> withText(main.findViewById(R.id.content_frame), video.getTitle()) != null);

        // The star captured earlier is still the header's; a second tap leaves an empty set rather
        // than removing the preference.
        favorite.performClick();
        settle();
        assertTrue(activity.getSharedPreferences("pref", 0).getStringSet("bookmark", null).isEmpty());
    }

    @Test
    public void sharingSendsTheShortenedTitleAndTheLinkAndToastsTheOutcome() throws Exception {
        // The title runs past 80 characters, so the share text must hold its first 80 followed by
        // three dots and must not hold the first 81.
        String title = "Ninety-nine letters of a very long highlight title that keeps going past eighty characters, ok";
        YouTubeActivity activity = open(video("hl-top-01", title)).get();
        settle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        withText(list.findViewHolderForAdapterPosition(0).itemView, "Share").performClick();
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        // The share intent is started for result with code 7001 and carries a deep link built from
        // the title; the result code returned picks the toast, sent for OK and canceled for
        // CANCELED.
        assertEquals(7001, share.requestCode);
        String message = share.intent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message.contains(title.substring(0, 80) + "..."));
        assertFalse(message.contains(title.substring(0, 81)));
        assertTrue(share.intent.getParcelableExtra("deepLink").toString().startsWith("loltv://watch?title="));

        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK, null);
        assertEquals("Invitation sent", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Invitation canceled", ShadowToast.getTextOfLatestToast());
    }

    /** Plays the clip to its end in VideoActivity, as the media player would. */
    private static VideoActivity playClip() {
        String clip = "http://videoapi.example/media/clip1.mp4";
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("v", clip)).setup().get();
        // The shadow exposes the URI and listeners the activity set, so the test can drive
        // preparation and completion itself.
        org.robolectric.shadows.ShadowVideoView video = shadowOf((android.widget.VideoView) activity.findViewById(R.id.video_view));
        assertEquals(clip, video.getVideoURIString());
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, video.getCurrentVideoState());
        assertTrue(activity.progressBar.isShown());
        // Preparing hides the progress bar; completion is what runs the ad check.
        video.getOnPreparedListener().onPrepared(null);
        assertFalse(activity.progressBar.isShown());
        video.getOnCompletionListener().onCompletion(null);
        return activity;
    }

    @Test
    public void aFinishedClipClosesItsScreenAfterTheAdWhenOneIsDue() throws Exception {
        // With no ad_count stored an ad is due on the first clip, and the activity finishes only
        // after the ad dialog is dismissed.
        VideoActivity due = playClip();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertFalse(due.isFinishing());
        ad.dismiss();
        settle();
        assertTrue(due.isFinishing());

        // At 3 no ad is due: the clip's screen finishes at once, the counter drops to 2 and no new
        // dialog opens, so the latest is still the earlier ad.
        due.getSharedPreferences("pref", 0).edit().putInt("ad_count", 3).commit();
        VideoActivity notDue = playClip();
        assertTrue(notDue.isFinishing());
        assertEquals(2, notDue.getSharedPreferences("pref", 0).getInt("ad_count", -1));
        assertEquals(ad, ShadowDialog.getLatestDialog());
    }

    @Test
    public void commentRowsSitBetweenHeaderAndFooterAndDeletingAThreadTakesItsReplies() {
        CommentAdapter adapter = new CommentAdapter(RuntimeEnvironment.getApplication(), video("v", "t"), null);
        java.util.List<Comment> comments = java.util.Arrays.<Comment>asList(
                new com.weldabex.model.TopLevelComment("t1", "", "", "", "", ""),
                new com.weldabex.model.Reply("t1.r1", "", "", "", "", "", "t1"),
                new com.weldabex.model.Reply("t1.r2", "", "", "", "", "", "t1"),
                new com.weldabex.model.TopLevelComment("t2", "", "", "", "", ""),
                new com.weldabex.model.Reply("t2.r1", "", "", "", "", "", "t2"));
        // Five comments give seven items: type 2 for the header, then 0 for threads and 1 for
        // replies in list order, then type 3 for the footer.
        adapter.addComments(new ArrayList<>(comments));
        assertEquals(7, adapter.getItemCount());
        int[] types = new int[7];
        for (int i = 0; i < 7; i++) {
            types[i] = adapter.getItemViewType(i);
        }
        org.junit.Assert.assertArrayEquals(new int[]{2, 0, 1, 1, 0, 1, 3}, types);

        // Indexes count comments only, not the header: removing index 4, a reply, takes one
        // comment, 5 to 4; removing index 0, thread t1, takes its two replies too, 4 to 1, leaving
        // t2.
        adapter.removeComment(4);
        assertEquals(4, adapter.getCommentCount());
        adapter.removeComment(0);
        assertEquals(1, adapter.getCommentCount());
        assertEquals("t2", ((Comment) adapter.comments.get(0)).getId());
        adapter.removeComment(0);
        assertEquals(0, adapter.getCommentCount());
    }
}
