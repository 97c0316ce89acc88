/*
 * Shows a list of playlists for one tag, loaded in a single request from the series base URL with
 * the tag appended. The result arrives through onLoaded or onLoadFailed. showSeries parses the
 * array stored under the tag's own key into a ListItemAdapter and then reveals the search box and
 * the list. On save, the items, scroll position and search text are written out, so a fragment
 * recreated with that state in its arguments can rebuild the view without a request. The
 * action-bar title depends on whether the tag is "esports".
 */
package com.weldabex;

import android.os.AsyncTask;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.weldabex.net.AsyncExecutor;
import com.weldabex.net.HttpRequest;
import com.weldabex.net.JsonResultCallback;
import com.weldabex.parse.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TagListFragment extends Fragment implements LoadCallback {

    private RecyclerView recyclerView;
    ListItemAdapter adapter;
    private LinearLayoutManager layoutManager;
    private LinearLayout editLayout;
    private EditText searchText;
    ProgressBar progressBar;
    Button retryButton;

    private AsyncTask loadTask;

    private EditFragmentState savedState;

    private String url;
    /**
     * Set from the "tag_key" argument in onCreateView. It serves as the URL suffix, the JSON key
     * of the list and part of the analytics screen name.
     */
    private String tag;

    public void fetchSeries() {
        loadTask = new AsyncExecutor()
                .setTask(new HttpRequest(url))
                .setCallback(new JsonResultCallback(this))
                .execute();
    }

    @Override
    public void onLoaded(Object object) {
        showSeries((JSONObject) object);
    }

    public void showSeries(JSONObject jsonResult) {
        try {
            // The list sits under a key equal to the tag; for example, tag "esports" reads the
            // "esports" array.
            JSONArray seriesArray = jsonResult.getJSONArray(tag);
            ArrayList playlists = JsonParser.parsePlaylists(seriesArray, getString(R.string.browser_api_key));
            adapter.addItems(playlists);

            // The search box and the list become visible only after a successful parse.
            editLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.d("loltv", "exception", e);
            onLoadFailed();
        } finally {
            // The spinner is hidden on both success and failure.
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFailed() {
        progressBar.setVisibility(View.GONE);
        // The retry button appears only when the adapter is still empty.
        if (adapter.getAllCount() == 0) {
            retryButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ListItemAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // This relies on onCreateView, which runs earlier, having set tag. For example, tag
        // "esports" is appended directly after the series URL.
        url = getString(R.string.series_url) + tag;

        // Without saved state, the list is fetched. With saved state, the saved JSON is replayed,
        // and the search text and scroll position are restored, with no request.
        if (savedState == null) {
            fetchSeries();
        } else {
            try {
                showSeries(new JSONObject(savedState.json));
                // setText notifies the SearchTextWatcher, which by this point runs against the
                // restored items.
                searchText.setText(savedState.searchText);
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

        Bundle bundle = getArguments();
        if (bundle != null && !bundle.isEmpty()) {
            // Any saved state arrives as a construction argument, not through savedInstanceState.
            savedState = bundle.getParcelable("fragment_state");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            searchItem.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_searchable_list, vg, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        retryButton = (Button) view.findViewById(R.id.button);
        editLayout = (LinearLayout) view.findViewById(R.id.edit_layout);
        retryButton.setOnClickListener(new TagRetryListener(this));

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        searchText = (EditText) view.findViewById(R.id.edit_text);
        searchText.addTextChangedListener(new SearchTextWatcher(this));

        // tag comes from the same arguments; it is read here because the title below depends on
        // it.
        Bundle arguments = getArguments();
        if (arguments != null && !arguments.isEmpty()) {
            tag = arguments.getString("tag_key");
        }
        // The "esports" tag gets its own title, and every other tag gets the series title.
        if (tag.equals("esports")) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.navigation_esports));
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.navigation_series));
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only a task that is still running is cancelled when the fragment detaches.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        Tracker tracker = application.getDefaultTracker();
        // The screen name includes the tag, e.g. the class name followed by "/esports".
        tracker.setScreenName(getClass().getName() + "/" + tag);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty list saves nothing, so a fragment recreated from this state fetches again.
        if (adapter == null || adapter.getAllCount() == 0) {
            return;
        }

        // Rebuilds response-shaped JSON under the tag key. For example, tag "series" with items A
        // and B gives {"series": [A, B]}, which showSeries can parse on restore.
        String seriesList = adapter.getItem(0).toString();
        for (int i = 1; i < adapter.getAllCount(); i++) {
            seriesList += ",\n" + adapter.getItem(i).toString();
        }
        String json = "{\n\"" + tag + "\": [\n" + seriesList + "\n]\n}";

        int index = layoutManager.findFirstVisibleItemPosition();
        View cur = recyclerView.getChildAt(0);
        // The offset is the first child's top measured from the padded top edge, e.g. -40 when it
        // is scrolled 40 px above it. It pairs with index on restore.
        int offset = cur == null ? 0 : (cur.getTop() - recyclerView.getPaddingTop());
        // The current search text is saved as well, so restoring brings back the same query.
        String key = searchText.getText().toString();
        EditFragmentState state = new EditFragmentState(json, offset, index, key);
        outState.putParcelable("fragment_state", state);
    }
}
