/*
 * Loads the champion list for the device language from the backend and shows it as a grid whose
 * column count fits the screen width, with a retry button and a search action. onCreate picks up a
 * FragmentState from the arguments, and onCreateView builds the grid. onActivityCreated then
 * either starts the request or rebuilds the list from saved JSON without a network call. The
 * request runs through AsyncExecutor with a JsonResultCallback given this fragment as its
 * LoadCallback, ending in handleChampions or onLoadFailed. onSaveInstanceState writes the items
 * back as JSON together with the scroll position.
 */
package com.weldabex;

import android.content.res.Resources;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class ChampionsFragment extends Fragment implements LoadCallback {

    ListItemAdapter adapter;
    Button retryButton;
    private AsyncTask loadTask;
    private FragmentState savedState;
    private String language;
    private GridLayoutManager layoutManager;
    ProgressBar progressBar;
    private RecyclerView championList;

    public ChampionsFragment() {
    }

    /**
     * Needs language to be set and the adapter and views to exist, which onActivityCreated ensures
     * before its first call.
     */
    public void loadChampions() {
        final String url = "http://backend.example/api/v1/champions?lang=" + language;
        // The task is kept so that onDetach can cancel it.
        loadTask = new AsyncExecutor()
                .setTask(new HttpRequest(url))
                .setCallback(new JsonResultCallback(this))
                .execute();
    }

    @Override
    public void onLoaded(Object result) {
        handleChampions((JSONObject) result);
    }

    /**
     * Shared by the network path and the saved-state path, and the input must hold a "champions"
     * array. Any failure routes to onLoadFailed, and the finally block hides the progress bar in
     * every case.
     */
    public void handleChampions(JSONObject result) {
        try {
            JSONArray items = result.getJSONArray("champions");
            ArrayList champions = JsonParser.parseChampions(items);
            adapter.addItems(champions);
            championList.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.d("loltv", "exception", e);
            onLoadFailed();
        } finally {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFailed() {
        progressBar.setVisibility(View.GONE);
        // The retry button appears only when nothing is listed yet, so a failure after items were
        // shown leaves them in place.
        if (adapter.getAllCount() == 0) {
            retryButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ListItemAdapter(getActivity());
        championList.setAdapter(adapter);

        language = Locale.getDefault().getLanguage();

        if (savedState == null) {
            loadChampions();
        } else {
            try {
                // The saved JSON has the same shape as a server reply, so handleChampions parses
                // it the same way. The scroll is applied after the items are added, so that the
                // position exists.
                handleChampions(new JSONObject(savedState.json));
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

        final Bundle arguments = getArguments();
        if (arguments != null && !arguments.isEmpty()) {
            savedState = arguments.getParcelable("fragment_state");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        if (searchMenuItem != null) {
            // The menu is shared between fragments: this one shows the search item and wires its
            // SearchView, while BookmarksFragment hides it.
            searchMenuItem.setVisible(true);
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
            searchView.setOnQueryTextListener(new ChampionSearchListener(this));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.simple_loadable_list, container, false);
        championList = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        retryButton = (Button) rootView.findViewById(R.id.button);
        retryButton.setOnClickListener(new LoadableRetryListener(this));
        championList.setHasFixedSize(true);

        Resources resources = getActivity().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The column count is how many thumbnails fit after 10dp of padding, truncated. E.g. a
        // 1080 px screen at density 3 with a 100dp thumbnail (300 px) and 30 px of padding gives
        // (1080-30)/300 = 3.
        float thumbnailWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                getResources().getInteger(R.integer.tag_thumbnail_size), metrics);
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics);
        float widthPixels = metrics.widthPixels;
        int spanCount = (int) ((widthPixels - padding) / thumbnailWidth);
        // The leftover width is split into side padding, capped at 40dp; in the example
        // (1080-900)/2 = 90 px, which is under the 120 px cap, so 90 px is used.
        int margin = (int) ((widthPixels - (thumbnailWidth * spanCount)) / 2);
        int maxMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, metrics);
        margin = Math.min(margin, maxMargin);
        championList.setPadding(margin, 0, margin, 0);

        layoutManager = new GridLayoutManager(getActivity(), spanCount);
        championList.setLayoutManager(layoutManager);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only a task still running is cancelled, with interruption allowed; a finished or
        // never-started task is left alone.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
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
        // Nothing is saved before the adapter exists or while it is empty, so a later restore
        // loads from the network again.
        if (adapter == null || adapter.getAllCount() == 0) {
            return;
        }
        // The toString output of each item is joined with ",\n" into a "champions" array, so a
        // restore works only if each item prints as a JSON object; two items A and B give
        // {"champions": [A,B]} with line breaks between the parts.
        String listAsString = adapter.getItem(0).toString();
        for (int i = 1; i < adapter.getAllCount(); i++) {
            listAsString += ",\n" + adapter.getItem(i).toString();
        }
        final String champions = "{\n\"champions\": [\n" + listAsString + "\n]\n}";
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleItem = championList.getChildAt(0);
        // The same offset rule as in BookmarksFragment: the first child's top minus the list's top
        // padding.
        int topY = firstVisibleItem == null ? 0 : firstVisibleItem.getTop() - championList.getPaddingTop();
        final FragmentState current = new FragmentState(champions, topY, firstVisibleItemPosition);

        outState.putParcelable("fragment_state", current);
    }
}
