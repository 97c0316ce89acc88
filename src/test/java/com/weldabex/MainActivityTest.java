/*
 * Drives MainActivity under Robolectric through drawer navigation, sign-in and sign-out, a deep
 * link and a recreation, and checks what the content frame, the action bar title and the stored
 * preferences show. The helpers screen, title and select all read the activity field, so each test
 * assigns it before using them. Screen lists arrive asynchronously, so each check on list content
 * first waits on a condition through await and only then asserts.
 */
package com.weldabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.weldabex.model.Video;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StandInServer;

public class MainActivityTest extends AppTest {

    /**
     * Assigned at the start of every test; screen, title and select dereference it, so they cannot
     * run before that assignment.
     */
    private MainActivity activity;

    private View screen() {
        return activity.findViewById(R.id.content_frame);
    }

    private String title() {
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    /**
     * Fires the menu item's action directly instead of tapping a drawer row, so the drawer does
     * not have to be open for a screen switch.
     */
    private void select(int itemId) {
        activity.navigationView.getMenu().performIdentifierAction(itemId, 0);
    }

    @Test
    public void opensOnProReplayAndEachDrawerItemShowsItsScreen() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The app starts on the pro replay screen, whose role cards load asynchronously; the test
        // waits for the card titled Top before it checks the action bar title.
        await("role cards", () -> withText(screen(), "Top") != null);
        assertEquals("Pro replay", title());

        select(R.id.nav_hotclip);
        await("hot clips", () -> withText(screen(), "Thorn Hunter flank of the week #7") != null);
        assertEquals("Hotclip", title());
        // The pages of the screen that was left go with it.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof SummonerListFragment);
        }
        select(R.id.nav_esports);
        await("esports playlists", () -> withText(screen(), "Winter Cup Finals") != null);
        assertEquals("Esports", title());
        select(R.id.nav_series);
        await("series playlists", () -> withText(screen(), "Lane Basics") != null);
        assertEquals("Series", title());
        select(R.id.nav_favorites);
        await("empty favorites", () -> withText(screen(), "No favorites yet") != null);
        assertEquals("Favorites", title());
        // After four switches the selected index must be 4, so tabIndex has to follow every drawer
        // selection, not only the first one.
        assertEquals(4, activity.tabIndex);
    }

    @Test
    public void signInThenSignOutChangeTheHeaderAndTheStoredProfile() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View header = activity.navigationView.getHeaderView(0);
        AnalyticsApplication app = (AnalyticsApplication) activity.getApplication();
        // Opens the drawer without animation and lets pending work run, so the header views are
        // laid out and visible for the isShown checks.
        activity.drawerLayout.openDrawer(activity.navigationView, false);
        settle();
        assertTrue(header.findViewById(R.id.sign_in_button).isShown());

        header.findViewById(R.id.sign_in_button).performClick();
        // The click must start the sign-in intent for a result; the test answers it with account,
        // displayName and photoUrl extras, which is how the activity receives the profile.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignInApi.ACTION_SIGN_IN, signIn.intent.getAction());
        Intent account = new Intent().putExtra("account", "river.fox@example.com")
                .putExtra("displayName", "River Fox").putExtra("photoUrl", "http://videoapi.example/img/avatars/river-fox.png");
        shadowOf(activity).receiveResult(signIn.intent, MainActivity.RESULT_OK, account);
        // The channel id is looked up after the result arrives, so the test waits for it; the
        // header then shows the name and account, switches to the sign-out button, and the id is
        // stored under user_id in the user preferences.
        await("the channel id", () -> "UC-river-fox".equals(app.getUserChannelId()));
        assertNotNull(withText(header, "River Fox"));
        assertNotNull(withText(header, "river.fox@example.com"));
        assertTrue(header.findViewById(R.id.sign_out_button).isShown());
        assertEquals("UC-river-fox", activity.getSharedPreferences("user", 0).getString("user_id", null));

        // Signing out must undo each of those steps: the sign-in button returns, the name leaves
        // the header, the application clears its state and user_id is removed.
        header.findViewById(R.id.sign_out_button).performClick();
        await("signed out", () -> header.findViewById(R.id.sign_in_button).isShown());
        assertNull(withText(header, "River Fox"));
        assertTrue(!app.isSignedIn() && app.getUserName() == null);
        assertNull(activity.getSharedPreferences("user", 0).getString("user_id", null));
    }

    @Test
    public void aSharedLinkOpensThatVideosPlayerScreen() throws Exception {
        Video video = new Video("Iron Warden triple kill of the week #12 & more", 1, "hl-top-01",
                "https://i.ytimg.com/vi/hl-top-01/hqdefault.jpg", 15000, "Iron Warden", "http://videoapi.example/img/champions/1.png");
        YouTubeActivity player = Robolectric.buildActivity(YouTubeActivity.class,
                new Intent().putExtra("v", video)).setup().get();
        // shareVideo is called with null here; the deepLink extra of the intent it starts becomes
        // the VIEW data of a new MainActivity, which must forward straight to YouTubeActivity with
        // a Video whose toString matches.
        player.shareVideo(null);
        Uri link = shadowOf(player).getNextStartedActivityForResult().intent.getParcelableExtra("deepLink");

        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(video.toString(), opened.getParcelableExtra("v").toString());
    }

    @Test
    public void aRecreatedActivityKeepsScreenListAndSearchTextWithoutAskingAgain() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        select(R.id.nav_esports);
        await("esports playlists", () -> withText(screen(), "Academy Showdown") != null);
        ((EditText) screen().findViewById(R.id.edit_text)).setText("winter");
        await("the filter", () -> withText(screen(), "Academy Showdown") == null);

        // With StandInServer stopped, any new request would fail and bring up Retry, so the title,
        // the filter text, the filtered rows and an all-item count of 3 surviving recreate shows
        // they come from saved state and not from a second load.
        StandInServer.stop();
        activity = controller.recreate().get();
        await("the kept list", () -> withText(screen(), "Winter Cup Finals") != null);
        assertEquals("Esports", title());
        assertEquals("winter", ((EditText) screen().findViewById(R.id.edit_text)).getText().toString());
        assertNull(withText(screen(), "Academy Showdown"));
        assertEquals(3, ((ListItemAdapter) ((RecyclerView) screen().findViewById(R.id.recycler_view)).getAdapter()).getAllCount());
        assertNull(withText(screen(), "Retry"));
    }
}
