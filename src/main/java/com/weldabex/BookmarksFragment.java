/*
 * Shows the bookmarked videos from the "bookmark" string set in the "pref" shared preferences as a
 * title-sorted vertical list, with an edit field watched by BookmarkSearchWatcher. onCreate takes
 * any EditFragmentState passed in the arguments under "fragment_state". onCreateView builds the
 * views and the layout manager. onActivityCreated runs after both, fills the adapter and reapplies
 * the saved search text and scroll position. onSaveInstanceState writes the position, pixel offset
 * and search text under that same key, and the shared search menu item is hidden while this
 * fragment is shown.
 */
package com.weldabex;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.weldabex.parse.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONArray;

public class BookmarksFragment extends Fragment {

    private EditText editText;
    private LinearLayoutManager layoutManager;
    private EditFragmentState savedState;
    VideoAdapter adapter;
    private TextView emptyView;
    private RecyclerView recyclerView;
    private LinearLayout editLayout;

    public BookmarksFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new VideoAdapter(getActivity(), false, false);
        recyclerView.setAdapter(adapter);

        SharedPreferences preferences = getContext().getSharedPreferences("pref", Activity.MODE_PRIVATE);
        // The default is an empty set, so a missing key takes the empty branch. Android's rule is
        // that the returned set must not be modified, and it is only read here.
        Set<String> set = preferences.getStringSet("bookmark", new ConcurrentSkipListSet<String>());
        if (set.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            try {
                // The set's toString joins its elements as "[a, b]", so this parses only when each
                // stored string is itself a JSON value; YouTubeActivity stores the output of
                // Video.toString() here.
                JSONArray items = new JSONArray(set.toString());
                ArrayList videos = JsonParser.parseHighlights(items);
                Collections.sort(videos, new VideoTitleComparator(this));
                adapter.addVideos(videos);
                editLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                // The saved search text and scroll position are reapplied only when bookmarks
                // exist and parsing succeeded.
                if (savedState != null) {
                    editText.setText(savedState.searchText);
                    layoutManager.scrollToPositionWithOffset(savedState.position, savedState.offset);
                }
            } catch (Exception e) {
                // A parse or sort failure is only logged, and the edit field and list are then not
                // made visible.
                Log.d("loltv", "exception", e);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        final Bundle arguments = getArguments();
        if (arguments != null && !arguments.isEmpty()) {
            savedState = arguments.getParcelable("fragment_state");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.simple_list, container, false);

        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle(getResources().getString(R.string.navigation_favorites));

        emptyView = (TextView) rootView.findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        editLayout = (LinearLayout) rootView.findViewById(R.id.edit_layout);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        editText = (EditText) rootView.findViewById(R.id.edit_text);
        editText.addTextChangedListener(new BookmarkSearchWatcher(this));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        Tracker t = ((AnalyticsApplication) getActivity().getApplication()).getDefaultTracker();
        t.setScreenName(this.getClass().getName());
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved before onActivityCreated has created the adapter, or when the adapter
        // holds no items.
        if (adapter == null || adapter.getAllCount() == 0) {
            return;
        }
        final int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        final View firstVisibleItem = recyclerView.getChildAt(0);
        // The first visible child's top measured from the list's top padding; e.g. a child
        // scrolled to top -30 with padding 0 gives -30, which scrollToPositionWithOffset later
        // reapplies so the same partly hidden row shows.
        final int topY = firstVisibleItem == null ? 0 : firstVisibleItem.getTop() - recyclerView.getPaddingTop();
        final String searchText = editText.getText().toString();
        // No JSON is stored because the list is rebuilt from preferences each time.
        final EditFragmentState current = new EditFragmentState(null, topY, firstVisibleItemPosition, searchText);
        outState.putParcelable("fragment_state", current);
    }

}
