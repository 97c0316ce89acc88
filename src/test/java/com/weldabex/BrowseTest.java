/*
 * Drives the browsing screens against StandInServer and checks what a user would see: the Pro
 * replay grids and their search, the replay list screen, the two Hotclip lists, esports playlists,
 * the playlist screen and favorites. Several tests stop the server before building a screen so its
 * first load fails and shows retry, then start the server and tap retry. The checks cover paging,
 * filtering, the intent a tap starts and what recreation keeps without new requests.
 */
package com.weldabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.weldabex.model.Video;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import stubserver.StandInServer;

public class BrowseTest extends AppTest {

    /**
     * Used both as the url the esports tap must send and as the url given to PlayListItemActivity
     * directly, so the two tests agree on one playlist.
     */
    private static final String PLAYLIST = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=25&playlistId=PL-spring-split&key=standin-browser-key";

    /** MainActivity showing the drawer item's screen; 0 keeps the first screen, Pro replay. */
    private static MainActivity main(int itemId) throws Exception {
        // setup runs create, start and resume, so the first screen is attached before any drawer
        // action.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (itemId != 0) {
            // Fires the drawer item as a tap would; settle lets the fragment swap and its first
            // requests run.
            activity.navigationView.getMenu().performIdentifierAction(itemId, 0);
            settle();
        }
        return activity;
    }

    private static View screen(MainActivity activity) {
        return activity.findViewById(R.id.content_frame);
    }

    /** The activity's fragments of that type, pages of a screen among them, oldest first. */
    private static <T> List<T> fragments(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        return fragments(activity.getSupportFragmentManager(), type);
    }

    /**
     * Walks depth first, each fragment before its child fragments, which is how the pager pages
     * hosted inside a screen are reached; get(0) is the first page found.
     */
    private static <T> List<T> fragments(android.support.v4.app.FragmentManager manager, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (android.support.v4.app.Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                found.add(type.cast(fragment));
            }
            found.addAll(fragments(fragment.getChildFragmentManager(), type));
        }
        return found;
    }

    /** Taps the row or card that shows the text. */
    private static void tap(View text) {
        View view = text;
        // A text view inside a row seldom has its own listener, so the walk climbs to the first
        // ancestor that has one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Scrolls a list to its last row, as a user reaching the end would. */
    private static void scrollToEnd(RecyclerView list, int count) throws Exception {
        // Bringing the last row into layout gives the list the chance to ask for the next page;
        // settle runs that request and its result.
        list.scrollToPosition(count - 1);
        settle();
    }

    @Test
    public void proReplayOpensReplayScreensAndSearchFiltersTheGrids() throws Exception {
        MainActivity activity = main(0);
        TabbedPagerFragment tabs = (TabbedPagerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Both grid pages must have loaded, one holding Lumen and one Stone Golem.
        await("the grids", () -> withText(tabs.pager, "Lumen") != null && withText(tabs.pager, "Stone Golem") != null);

        tap(withText(tabs.pager, "Top"));
        // Tapping the Top tile starts DetailedReplayActivity rather than showing a fragment, so
        // the started intent carries its url and name.
        Intent role = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailedReplayActivity.class.getName(), role.getComponent().getClassName());
        assertEquals("http://api-host.example/api/v1/position/0/", role.getStringExtra("url"));
        assertEquals("Top", role.getStringExtra("name"));

        tabs.pager.setCurrentItem(1);
        settle();
        MenuItem search = activity.optionsMenu.findItem(R.id.action_search);
        assertTrue(search.isVisible());
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);
        // The query pe hides Lumen and keeps Pebble, so matching ignores case: pe matches the Pe
        // of Pebble.
        searchView.setQuery("pe", false);
        await("the filtered summoners", () -> withText(tabs.pager, "Lumen") == null);
        assertNotNull(withText(tabs.pager, "Pebble"));
        searchView.setQuery("", false);
        await("all summoners", () -> withText(tabs.pager, "Lumen") != null);

        tap(withText(tabs.pager, "Iron Warden"));
        Intent champion = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://videoapi.example/api/v1/champions/1/", champion.getStringExtra("url"));
        assertEquals("Iron Warden", champion.getStringExtra("name"));
        tabs.pager.setCurrentItem(0);
        settle();
        // The search item shows on page 1 and is hidden again on page 0.
        assertFalse(activity.optionsMenu.findItem(R.id.action_search).isVisible());
    }

    @Test
    @Config(qualifiers = "ko")
    public void championsComeInTheDeviceLanguage() throws Exception {
        MainActivity activity = main(0);
        // The ko qualifier runs the app in Korean, and the grid must show the Korean champion
        // name.
        await("korean names", () -> withText(screen(activity), "강철 수호자") != null);
    }

    @Test
    public void aFailedFirstLoadShowsRetryWhichLoadsAgain() throws Exception {
        // With the server down from the start, both grids fail and show retry.
        StandInServer.stop();
        MainActivity activity = main(0);
        SummonerListFragment summoners = fragments(activity, SummonerListFragment.class).get(0);
        await("retry", () -> summoners.retryButton.isShown());
        // A search cleared before the retry leaves each summoner shown once.
        ((TabbedPagerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).pager.setCurrentItem(1);
        settle();
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(activity.optionsMenu.findItem(R.id.action_search));
        // Keeps the current list object so the wait below can tell when the cleared query has
        // replaced it.
        List shown = summoners.adapter.visibleItems;
        searchView.setQuery("pe", false);
        searchView.setQuery("", false);
        await("the cleared search", () -> summoners.adapter.visibleItems != shown);
        StandInServer.start();
        summoners.retryButton.performClick();
        await("the summoners", () -> withText(screen(activity), "Lumen") != null);
        // Six rows both shown and in total: the retried load did not add to rows left behind by
        // the cleared search.
        assertEquals(6, summoners.adapter.getItemCount());
        assertEquals(6, summoners.adapter.getAllCount());
        // The champions page failed on its own and needs its own retry.
        assertTrue(fragments(activity, ChampionsFragment.class).get(0).retryButton.isShown());
        fragments(activity, ChampionsFragment.class).get(0).retryButton.performClick();
        await("the champions", () -> withText(screen(activity), "Stone Golem") != null);
    }

    @Test
    public void theReplayScreenRetriesPagesUntilTheServerHasNoMoreAndKeepsItsPagesOnRecreation() throws Exception {
        StandInServer.stop();
        Intent intent = new Intent().putExtra("url", "http://api-host.example/api/v1/position/0/").putExtra("name", "Top");
        ActivityController<DetailedReplayActivity> controller = Robolectric.buildActivity(DetailedReplayActivity.class, intent).setup();
        DetailedReplayActivity activity = controller.get();
        assertEquals("Top", activity.getSupportActionBar().getTitle());
        VideoListFragment highlights = fragments(activity, VideoListFragment.class).get(0);
        await("retry", () -> highlights.retryButton.isShown());
        StandInServer.start();
        highlights.retryButton.performClick();
        // 10 rows on the first page; the scroll brings 3 more, 13 in all.
        await("the first page", () -> highlights.adapter.getAllCount() == 10);
        RecyclerView list = (RecyclerView) highlights.getView().findViewById(R.id.recycler_view);
        scrollToEnd(list, 10);
        await("the last page", () -> highlights.adapter.getAllCount() == 13);
        // Position 13 is the row after the 13 videos, hidden with GONE once hasMore is false.
        scrollToEnd(list, 14);
        assertFalse(highlights.hasMore);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(13).itemView.getVisibility());

        activity.viewPager.setCurrentItem(1);
        VideoListFragment replays = fragments(activity, VideoListFragment.class).get(1);
        // The replays page needs its own retry before its 2 rows arrive.
        replays.retryButton.performClick();
        await("the replays", () -> replays.adapter.getAllCount() == 2);

        // The server is down again, so after recreation the 13 and 2 rows can come only from saved
        // state, and page 1 stays selected.
        StandInServer.stop();
        DetailedReplayActivity recreated = controller.recreate().get();
        settle();
        assertEquals(1, recreated.viewPager.getCurrentItem());
        List<Integer> counts = new ArrayList<>();
        for (VideoListFragment page : fragments(recreated, VideoListFragment.class)) {
            counts.add(page.adapter.getAllCount());
        }
        // Compared as a set because the test does not fix the page order after recreation; the
        // size check rules out a duplicated page.
        assertEquals(new HashSet<>(Arrays.asList(13, 2)), new HashSet<>(counts));
        assertEquals(2, counts.size());
    }

    @Test
    public void aReplayPageWhoseAnswerLacksItsListShowsRetry() throws Exception {
        // The server answers this url without the expected list, and the page treats that as a
        // failure and shows retry.
        Intent intent = new Intent().putExtra("url", "http://backend.example/api/v1/hotclip?kind=").putExtra("name", "Top");
        DetailedReplayActivity activity = Robolectric.buildActivity(DetailedReplayActivity.class, intent).setup().get();
        VideoListFragment highlights = fragments(activity, VideoListFragment.class).get(0);
        await("retry", () -> highlights.retryButton.isShown());
    }

    @Test
    public void aRecreatedHotclipScreenRestoresOnlyTheListThatHadLoaded() throws Exception {
        StandInServer.stop();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().navigationView.getMenu().performIdentifierAction(R.id.nav_hotclip, 0);
        settle();
        HotclipFragment ranked = fragments(controller.get(), HotclipFragment.class).get(0);
        StandInServer.start();
        ranked.retryButton.performClick();
        await("the hot list", () -> ranked.adapter.getAllCount() == 10);

        // Only the ranked list was retried while the server was up, so after recreation with the
        // server down it keeps its 10 rows, while the second list stays empty with retry.
        StandInServer.stop();
        MainActivity recreated = controller.recreate().get();
        settle();
        List<HotclipFragment> pages = fragments(recreated, HotclipFragment.class);
        assertEquals(10, pages.get(0).adapter.getAllCount());
        assertEquals(0, pages.get(1).adapter.getAllCount());
        assertTrue(pages.get(1).retryButton.isShown());
    }

    @Test
    public void hotclipRanksTheHotListRetriesPagesByCursorAndOpensVideos() throws Exception {
        StandInServer.stop();
        MainActivity activity = main(R.id.nav_hotclip);
        HotPagerFragment hot = fragments(activity, HotPagerFragment.class).get(0);
        HotclipFragment ranked = fragments(activity, HotclipFragment.class).get(0);
        HotclipFragment recent = fragments(activity, HotclipFragment.class).get(1);
        await("retry", () -> ranked.retryButton.isShown() && recent.retryButton.isShown());
        StandInServer.start();
        ranked.retryButton.performClick();
        recent.retryButton.performClick();
        await("both lists", () -> ranked.adapter.getAllCount() == 10 && recent.adapter.getAllCount() == 10);
        // The first row reads its rank, 1, then its title.
        assertEquals(Arrays.asList("1", "Thorn Hunter flank of the week #7"), texts(ranked.getView()).subList(0, 2));
        RecyclerView list = (RecyclerView) ranked.getView().findViewById(R.id.recycler_view);
        scrollToEnd(list, 10);
        // The cursor page adds 3 rows to the first 10.
        await("the next page", () -> ranked.adapter.getAllCount() == 13);

        // A one-slot array lets the anonymous observer count changes.
        final int[] refreshes = {0};
        ranked.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        // Writing the bookmark set must refresh the ranked adapter exactly once, so the list
        // reacts to that preference.
        activity.getSharedPreferences("pref", 0).edit().putStringSet("bookmark", new HashSet<>(Arrays.asList("{}"))).commit();
        assertEquals(1, refreshes[0]);

        hot.pager.setCurrentItem(1);
        settle();
        assertEquals("Iron Warden triple kill of the week #12", texts(recent.getView()).get(0));
        // A direct clip opens VideoActivity with its media URL as the string v; a YouTube clip
        // opens YouTubeActivity with the whole Video parcelled as v.
        tap(withText(recent.getView(), "Fan cam: Azure Tide finals entrance"));
        Intent clip = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals("http://videoapi.example/media/clip1.mp4", clip.getStringExtra("v"));
        tap(withText(recent.getView(), "Iron Warden triple kill of the week #12"));
        Intent youtube = shadowOf(activity).getNextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), youtube.getComponent().getClassName());
        assertEquals("hl-top-01", ((Video) youtube.getParcelableExtra("v")).getVideoId());
    }

    @Test
    public void esportsPlaylistsRetryFilterAndOpenThePlaylistScreen() throws Exception {
        StandInServer.stop();
        MainActivity activity = main(R.id.nav_esports);
        TagListFragment tag = fragments(activity, TagListFragment.class).get(0);
        await("retry", () -> tag.retryButton.isShown());
        StandInServer.start();
        tag.retryButton.performClick();
        await("the playlists", () -> withText(screen(activity), "Academy Showdown") != null);
        EditText search = (EditText) screen(activity).findViewById(R.id.edit_text);
        // Upper-case WINTER still finds Winter Cup Finals, so the filter that SearchTextWatcher
        // feeds ignores case.
        search.setText("WINTER");
        await("the filter", () -> withText(screen(activity), "Academy Showdown") == null);
        assertNotNull(withText(screen(activity), "Winter Cup Finals"));
        search.setText("");
        await("all playlists", () -> withText(screen(activity), "Spring Split 2026") != null);

        tap(withText(screen(activity), "Spring Split 2026"));
        Intent playlist = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayListItemActivity.class.getName(), playlist.getComponent().getClassName());
        assertEquals(PLAYLIST, playlist.getStringExtra("url"));
        assertEquals("Spring Split 2026", playlist.getStringExtra("name"));
        // The channel thumbnail travels with the tap so the playlist screen can put it on each
        // video.
        assertEquals("http://videoapi.example/img/channels/league.png", playlist.getStringExtra("channelThumbnail"));
    }

    @Test
    public void thePlaylistScreenPagesByTokenAndRetriesAfterAFailure() throws Exception {
        StandInServer.stop();
        Intent intent = new Intent().putExtra("url", PLAYLIST).putExtra("name", "Spring Split 2026")
                .putExtra("channelThumbnail", "http://videoapi.example/img/channels/league.png");
        PlayListItemActivity activity = Robolectric.buildActivity(PlayListItemActivity.class, intent).setup().get();
        assertEquals("Spring Split 2026", activity.getSupportActionBar().getTitle());
        await("retry", () -> activity.emptyButton.isShown());
        StandInServer.start();
        activity.emptyButton.performClick();
        // The first token page gives 24 rows and the last brings the total to 27, after which
        // hasMore is false.
        await("the first page", () -> activity.adapter.getAllCount() == 24);
        scrollToEnd((RecyclerView) activity.findViewById(R.id.recycler_view), 24);
        await("the last page", () -> activity.adapter.getAllCount() == 27);
        assertFalse(activity.hasMore);
        // None of the 27 rows is titled private video in any case.
        for (int i = 0; i < 27; i++) {
            assertFalse(activity.adapter.getVideo(i).getTitle().equalsIgnoreCase("private video"));
        }
        // The last row carries the channel thumbnail from the intent extra.
        assertEquals("http://videoapi.example/img/channels/league.png", activity.adapter.getVideo(26).getChannelThumbnail());
    }

    @Test
    public void favoritesListTheBookmarksByTitleAndFilterThem() throws Exception {
        // Bookmarks are stored as each Video's toString JSON in the pref bookmark set; a HashSet
        // keeps no order, so the order on screen comes from the app.
        Video b = new Video("b clip", 1, "id-b", "", 0, "", "");
        Video a = new Video("A clip", 1, "id-a", "", 0, "", "");
        Video c = new Video("c replay", 1, "id-c", "", 0, "", "");
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0).edit()
                .putStringSet("bookmark", new HashSet<>(Arrays.asList(b.toString(), a.toString(), c.toString()))).commit();
        MainActivity activity = main(R.id.nav_favorites);
        await("the favorites", () -> withText(screen(activity), "c replay") != null);
        // The leading empty string is the search EditText, which is a TextView; the rows follow
        // sorted by title ignoring case: A clip, b clip, c replay.
        assertEquals(Arrays.asList("", "A clip", "b clip", "c replay"), texts(screen(activity)));
        ((EditText) screen(activity).findViewById(R.id.edit_text)).setText("clip");
        await("the filter", () -> withText(screen(activity), "c replay") == null);
        // After typing clip, the search box text comes first and c replay is gone.
        assertEquals(Arrays.asList("clip", "A clip", "b clip"), texts(screen(activity)));
    }
}
