/*
 * Loads the summoner list from the API and shows it as a centered grid, with a progress bar while
 * loading and a retry button if nothing could be loaded. The request runs through AsyncExecutor
 * with a JsonResultCallback that receives this fragment as its LoadCallback, so onLoaded and
 * onLoadFailed handle the outcome. showSummoners parses the JSON into the adapter. To avoid
 * refetching, onSaveInstanceState writes the loaded items back to JSON along with the scroll
 * position, and onCreate reads that FragmentState from the arguments. Search text filters the grid
 * through SummonerSearchListener.
 */
package com.weldabex;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.weldabex.net.AsyncExecutor;
import com.weldabex.net.HttpRequest;
import com.weldabex.net.JsonResultCallback;
import com.weldabex.parse.JsonParser;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class SummonerListFragment extends Fragment implements LoadCallback {

    /**
     * Kept so onDetach can cancel a request that is still running.
     */
    private AsyncTask loadTask;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;

    /**
     * adapter, progressBar and retryButton are package-visible because SummonerSearchListener and
     * RetryClickListener reach into them.
     */
    ListItemAdapter adapter;
    private FragmentState savedState;
    ProgressBar progressBar;
    Button retryButton;

    /**
     * Must run after onActivityCreated has set language. The device language code, such as "en",
     * is appended as the lang query parameter.
     */
    public void loadSummoners() {

        loadTask = new AsyncExecutor().setTask(new HttpRequest("http://api-host.example/api/v1/summoners?lang=" + language))
                .setCallback(new JsonResultCallback(this)).execute();
    }

    public void onLoaded(Object result) {
        showSummoners((JSONObject) result);
    }

    /**
     * Expects an object holding a summoners array. Items are appended, not replaced. Parse or bind
     * errors are logged and routed to onLoadFailed, and the finally block hides the progress bar
     * in every case.
     */
    public void showSummoners(JSONObject json) {
        try {
            ArrayList summoners = JsonParser.parseSummoners(json.getJSONArray("summoners"));
            adapter.addItems(summoners);
            recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.d("loltv", "exception", e);
            onLoadFailed();
        } finally {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The retry button appears only while no items are loaded. A failure after a successful load
     * keeps the existing list and shows no button.
     */
    public void onLoadFailed() {
        progressBar.setVisibility(View.GONE);
        if (adapter.getAllCount() == 0) {
            retryButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // recyclerView and layoutManager come from onCreateView, which runs before this method, so
        // the adapter can be attached here.
        adapter = new ListItemAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        language = Locale.getDefault().getLanguage();

        // With no saved state, a network request starts. With saved state, the saved JSON is shown
        // at once and the scroll position is restored, without any request.
        if (savedState == null) {
            loadSummoners();
        } else {
            try {
                showSummoners(new JSONObject(savedState.json));
                // Restores the first visible row and its pixel offset as recorded in
                // onSaveInstanceState.
                layoutManager.scrollToPositionWithOffset(savedState.position, savedState.offset);
            } catch (Exception e) {
                Log.d("loltv", "exception", e);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        Bundle args = getArguments();
        // Saved state arrives as a fragment argument under "fragment_state", placed there by
        // TabPagerAdapter, rather than in savedInstanceState.
        if (args != null && !args.isEmpty()) {
            savedState = args.getParcelable("fragment_state");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem search = menu.findItem(R.id.action_search);
        // Shows the search action and points its text listener at this fragment, so typing filters
        // this grid.
        if (search != null) {
            search.setVisible(true);
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);
            searchView.setOnQueryTextListener(new SummonerSearchListener(this));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Device language code. onActivityCreated sets it and loadSummoners reads it.
     */
    private String language;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_loadable_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        retryButton = (Button) view.findViewById(R.id.button);
        retryButton.setOnClickListener(new RetryClickListener(this));
        // Tells RecyclerView that adapter changes do not change its own size, which spares a full
        // relayout on each update.
        recyclerView.setHasFixedSize(true);

        // Fit as many thumbnail columns as the width allows and center the grid.
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        float cardWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.tag_thumbnail_size),
                metrics);
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics);
        // Columns are the whole number of cards that fit in the width minus 10 dp. For example,
        // with a 1080 px screen at density 3 and a 100 dp card, (1080 - 30) / 300 = 3.5, which
        // becomes 3 columns.
        int spanCount = (int) ((metrics.widthPixels - padding) / cardWidth);
        float totalCardWidth = cardWidth * spanCount;
        // Splits the leftover width evenly between the two sides. In the example above, (1080 -
        // 900) / 2 = 90 px per side.
        int horizontalPadding = (int) ((metrics.widthPixels - totalCardWidth) / 2f);
        int horizontalPaddingLimit = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, metrics);
        // Each side is capped at 40 dp, which is 120 px at density 3, so 90 px stays. Past the
        // cap, the grid divides the extra width among its columns.
        horizontalPadding = Math.min(horizontalPadding, horizontalPaddingLimit);
        recyclerView.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        layoutManager = new GridLayoutManager(getActivity(), spanCount);
        recyclerView.setLayoutManager(layoutManager);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Stops a request still in progress once the fragment leaves its activity, since the load
        // callbacks touch this fragment's views.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Get tracker.
        Tracker t = ((AnalyticsApplication) getActivity().getApplication()).getDefaultTracker();

        t.setScreenName(getClass().getName());

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved while no items are loaded, so a restored fragment with an empty list
        // fetches again.
        if (adapter != null) {
            if (adapter.getAllCount() != 0) {
                // Rebuild the loaded list as JSON so it can be restored without reloading.
                String json = "{\n\"summoners\": [\n" + adapter.getItem(0).toString();
                // Items come from allItems through getItem, so an active search does not shrink
                // what is saved. Commas join them, giving n - 1 separators for n items. Each
                // item's toString must yield one JSON object that JsonParser.parseSummoners can
                // read back.
                for (int i = 1; i < adapter.getAllCount(); i++) {
                    json += ",\n" + adapter.getItem(i).toString();
                }
                json += "\n]\n}";
                // The position and the first child's top relative to the top padding form the pair
                // that scrollToPositionWithOffset takes back. A row partly scrolled off gives a
                // negative offset.
                int position = layoutManager.findFirstVisibleItemPosition();
                View firstItemView = recyclerView.getChildAt(0);
                int offset = 0;
                if (firstItemView != null) {
                    offset = (firstItemView.getTop() - recyclerView.getPaddingTop());
                }
                // Stored under the key that onCreate reads from its arguments. TabbedPagerFragment
                // collects it from this bundle and removes it again.
                outState.putParcelable("fragment_state", new FragmentState(json, offset, position));
            }
        }
    }
}
