/*
 * Shows a paged list of video clips loaded as JSON and appends each page to a VideoAdapter as the
 * user scrolls. fetchHotclips builds the request from the base URL, the order key and the current
 * cursor. The result comes back through onLoaded or onLoadFailed, and applyResponse updates the
 * cursor, the has-more flag and the list. HotclipScrollListener and HotclipRetryListener start
 * further loads through the package-visible loading, hasMore, progressBar and retryButton fields.
 * On save, the loaded items, cursor and scroll position are written out as JSON, so a fragment
 * recreated with that state in its arguments can rebuild the list without a request.
 */
package com.weldabex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.widget.ProgressBar;

import com.weldabex.net.AsyncExecutor;
import com.weldabex.net.HttpRequest;
import com.weldabex.net.JsonResultCallback;
import com.weldabex.parse.JsonParser;
import com.weldabex.parse.UrlBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotclipFragment extends Fragment implements LoadCallback {

    private RecyclerView recyclerView;
    VideoAdapter adapter;
    LinearLayoutManager layoutManager;
    ProgressBar progressBar;
    Button retryButton;

    private AsyncTask loadTask;

    private FragmentState savedState;

    private String url;
    private String orderKey;
    /**
     * The paging token from the last applied response. It is null before the first load, and a
     * response without "cursor" sets it to the empty string through optString.
     */
    private String cursor;
    boolean hasMore = false;
    /**
     * HotclipScrollListener sets this before a fetch, and applyResponse or onLoadFailed clears it;
     * while it is set, no second page request starts from scrolling.
     */
    boolean loading = false;

    private SharedPreferences prefs;
    private SharedPreferences.OnSharedPreferenceChangeListener bookmarkListener;

    public void fetchHotclips() {
        UrlBuilder builder = new UrlBuilder(url);
        // Each request carries the cursor from the last applied response, so later calls continue
        // from where the previous page ended.
        String requestUrl = builder.orderBy(orderKey).withCursor(cursor).build();
        // The task is kept so onDetach can cancel it while it is still running.
        loadTask = new AsyncExecutor()
                .setTask(new HttpRequest(requestUrl))
                .setCallback(new JsonResultCallback(this))
                .execute();
    }

    @Override
    public void onLoaded(Object object) {
        applyResponse((JSONObject) object);
    }

    public void applyResponse(JSONObject jsonObject) {
        try {
            cursor = jsonObject.optString("cursor");
            hasMore = jsonObject.optBoolean("more");
            // A missing "hotclip" array throws here and runs onLoadFailed, even though cursor and
            // hasMore were already overwritten above.
            JSONArray hotclipArray = jsonObject.getJSONArray("hotclip");
            ArrayList highlights = JsonParser.parseHighlights(hotclipArray);
            adapter.addVideos(highlights);
            // When the response reports no more pages, the adapter's footer is hidden.
            if (!hasMore) {
                adapter.hideFooter();
            }
            recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.d("loltv", "exception", e);
            onLoadFailed();
        } finally {
            // The finally block runs on success and failure alike, so loading is cleared and the
            // spinner hidden either way.
            loading = false;
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFailed() {
        progressBar.setVisibility(View.GONE);
        // The retry button appears only when nothing has loaded yet; when a later page fails, the
        // list already shown stays as it is.
        if (adapter.getAllCount() == 0) {
            retryButton.setVisibility(View.VISIBLE);
        }
        loading = false;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The second argument is true only for a page that was given an order key.
        adapter = new VideoAdapter(getActivity(), orderKey != null, true);
        recyclerView.setAdapter(adapter);

        url = getString(R.string.hotclip_url);

        Context context = getContext();
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        bookmarkListener = new BookmarkListener(this);

        // Without saved state, the first page is fetched from the network. With saved state, the
        // saved JSON is replayed through applyResponse and the scroll position is restored, with
        // no request.
        if (savedState == null) {
            fetchHotclips();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(savedState.json);
                applyResponse(jsonObject);
                // Scrolling is restored after applyResponse so the target item exists; if the
                // saved JSON cannot be parsed, the error is only logged.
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
        // orderKey stays null when the arguments carry no "order_key", as for the second pager
        // page.
        if (bundle != null && !bundle.isEmpty()) {
            orderKey = bundle.getString("order_key");
            savedState = bundle.getParcelable("fragment_state");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The search action is hidden while this list is shown.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            searchItem.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bundle) {
        View view = inflater.inflate(R.layout.simple_loadable_list, vg, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        retryButton = (Button) view.findViewById(R.id.button);
        retryButton.setOnClickListener(new HotclipRetryListener(this));

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new HotclipScrollListener(this));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only a task that is still running is cancelled; a finished task, or no task at all, is
        // left alone.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void onPause() {
        // This is paired with the registration in onResume, so bookmark changes refresh the list
        // only while this fragment is resumed.
        prefs.unregisterOnSharedPreferenceChangeListener(bookmarkListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        prefs.registerOnSharedPreferenceChangeListener(bookmarkListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty list saves nothing, so a fragment recreated from this state fetches the first
        // page again.
        if (adapter == null || adapter.getAllCount() == 0) {
            return;
        }

        // Rebuilds a response-shaped JSON text by joining each item's toString with commas, so
        // applyResponse can parse it again on restore.
        String hotclipList = adapter.getVideo(0).toString();
        for (int i = 1; i < adapter.getAllCount(); i++) {
            hotclipList += ",\n" + adapter.getVideo(i).toString();
        }
        String more = hasMore ? "true" : "false";
        // Example: cursor "c2", items A and B, and hasMore false give {"cursor": "c2", "hotclip":
        // [A, B], "more": false}, split across lines.
        String json = "{\n\"cursor\": \"" + cursor + "\",\n\"hotclip\": [\n" + hotclipList + "\n],\n\"more\": " + more + "\n}";

        int index = layoutManager.findFirstVisibleItemPosition();
        View cur = recyclerView.getChildAt(0);
        // The offset is the first child's top measured from the padded top edge. For instance, a
        // child scrolled 40 px above it gives -40, which scrollToPositionWithOffset uses with
        // index on restore.
        int offset = cur == null ? 0 : (cur.getTop() - recyclerView.getPaddingTop());
        FragmentState state = new FragmentState(json, offset, index);
        outState.putParcelable("fragment_state", state);
    }
}
