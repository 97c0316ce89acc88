/*
 * Shows one paginated list of videos fetched from a URL given through fragment arguments, keeping
 * a cursor and a more-pages flag from each response. loadPage starts an HTTP request whose JSON
 * reply reaches handleResponse through JsonResultCallback and onLoaded. A failed request reaches
 * onLoadFailed instead. EndlessScrollListener and the retry button both call loadPage, and the
 * shared hasMore and loading fields decide when scrolling may request another page. A saved state
 * replaces the first request: its rebuilt JSON goes through the same handleResponse path, and the
 * scroll position is then restored.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.weldabex.model.Video;
import com.weldabex.net.AsyncExecutor;
import com.weldabex.net.HttpRequest;
import com.weldabex.net.JsonResultCallback;
import com.weldabex.parse.JsonParser;
import com.weldabex.parse.UrlBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

public class VideoListFragment extends Fragment implements LoadCallback {

    /**
     * Endpoint taken from the url_key argument; whether it contains "highlight" decides which JSON
     * array is read and written.
     */
    private String url;
    private FragmentState savedState;
    /**
     * Paging token from the last response. It is null before the first response, so the first
     * request carries no cursor parameter.
     */
    private String cursor;
    /**
     * hasMore and loading are shared with EndlessScrollListener: a page is requested from
     * scrolling only while hasMore is true and loading is false.
     */
    boolean hasMore = false;
    boolean loading = false;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    VideoAdapter adapter;
    ProgressBar progressBar;
    Button retryButton;
    private AsyncTask loadTask;
    private SharedPreferences preferences;
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    /**
     * Stores the new request in loadTask so onDetach can cancel the most recent one.
     */
    public void loadPage() {
        loadTask = new AsyncExecutor().setTask(new HttpRequest(new UrlBuilder(url)
                        .withCursor(cursor).build()))
                .setCallback(new JsonResultCallback(this))
                .execute();
    }

    @Override
    public void onLoaded(Object result) {
        handleResponse((JSONObject) result);
    }

    /**
     * A parse failure is handled as a failed load, which offers retry while the list is empty. The
     * finally block still clears loading and hides the progress bar, so scrolling can start
     * another request.
     */
    public void handleResponse(JSONObject jsonResponse) {
        try {
            cursor = jsonResponse.optString("cursor");
            hasMore = jsonResponse.optBoolean("more");
            // For a highlight URL the videos come from the "highlights" array, otherwise from
            // "replays"; a missing array throws and is handled as a failed load.
            ArrayList<Video> list = url.contains("highlight") ?
                    JsonParser.parseVideos(jsonResponse.getJSONArray("highlights")) :
                    JsonParser.parseVideos(jsonResponse.getJSONArray("replays"));
            adapter.addVideos(list);
            // Without more pages the footer is hidden, and EndlessScrollListener stops requesting
            // because hasMore is false.
            if (!hasMore) {
                adapter.hideFooter();
            }
            recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.d("loltv", "exception", e);
            onLoadFailed();
        } finally {
            loading = false;
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFailed() {
        progressBar.setVisibility(View.GONE);
        if (adapter.getAllCount() == 0) {
            retryButton.setVisibility(View.VISIBLE);
        }
        loading = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new VideoAdapter(getActivity(), false, true);
        recyclerView.setAdapter(adapter);

        // The listener is only created here. onResume registers it and onPause removes it, so
        // bookmark changes refresh the list only while the fragment is resumed.
        preferences = getContext().getSharedPreferences("pref", Context.MODE_PRIVATE);
        preferenceListener = new BookmarkPreferenceListener(this);

        // Without saved state the first page is fetched. Otherwise the saved JSON rebuilds the
        // list and cursor with no network call, and the saved scroll position is applied after the
        // items are added.
        if (savedState == null) {
            loadPage();
        } else {
            try {
                handleResponse(new JSONObject(savedState.json));
                layoutManager.scrollToPositionWithOffset(savedState.position, savedState.offset);
            } catch (Exception e) {
                Log.d("loltv", "exception", e);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from the pager adapter: url_key is always set, and fragment_state only
        // when the activity held saved pager state.
        Bundle bundle = getArguments();
        if (bundle != null && !bundle.isEmpty()) {
            url = bundle.getString("url_key");
            savedState = bundle.getParcelable("fragment_state");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_loadable_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        retryButton = (Button) view.findViewById(R.id.button);
        retryButton.setOnClickListener(new LoadOnClickListener(this));

        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new VideoAdapter(getActivity(), false, true);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new EndlessScrollListener(this));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only a request that is still running is cancelled, so its result is not delivered to
        // this fragment after detach.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void onPause() {
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State is saved only when the list has items; an empty list leaves outState without
        // fragment_state.
        if (adapter != null && adapter.getAllCount() != 0) {
            // Restoring relies on each Video's toString producing a JSON object that parseVideos
            // can read back. The entries are joined with commas to form the array body.
            String result = adapter.getVideo(0).toString();
            for (int i = 1; i < adapter.getAllCount(); i++) {
                result += ",\n" + adapter.getVideo(i).toString();
            }

            String responseParameterName = url.contains("highlight") ? "highlights" : "replays";
            String more = hasMore ? "true" : "false";
            // Rebuild the response JSON so it can be restored without reloading
            String jsonResponse = "{\n\"cursor\": \"" + cursor + "\",\n\"" + responseParameterName + "\": [\n" + result + "\n]," + "\n\"more\": " + more + "\n}";
            int positionIndex = layoutManager.findFirstVisibleItemPosition();
            View firstChild = recyclerView.getChildAt(0);
            // Offset of the first visible child below the list's top padding. For example, a child
            // top of 40 with padding 16 saves 24, which scrollToPositionWithOffset reapplies.
            int top = (firstChild == null) ? 0 : firstChild.getTop() - recyclerView.getPaddingTop();
            outState.putParcelable("fragment_state", new FragmentState(jsonResponse, top, positionIndex));
        }
    }
}
