/*
 * Loads one playlist page by page into a VideoAdapter. loadNextPage sends the request, and
 * JsonResultCallback reports back through onLoaded or onLoadFailed, which both clear loading and
 * hide the progress bar. nextPageToken carries the position from one page to the next, and hasMore
 * records whether another page exists. A retry button appears only when nothing has loaded, and a
 * bookmark listener on the "pref" preferences is registered only while the activity is resumed.
 */
package com.weldabex;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.weldabex.net.AsyncExecutor;
import com.weldabex.net.HttpRequest;
import com.weldabex.net.JsonResultCallback;
import com.weldabex.parse.JsonParser;
import com.weldabex.parse.UrlBuilder;

import org.json.JSONObject;

/**
 * The videos of one playlist, a page at a time. "url" lists the items, "name" is the title and
 * "channelThumbnail" is shown beside every item.
 */
public class PlayListItemActivity extends AppCompatActivity implements LoadCallback {

    VideoAdapter adapter;
    LinearLayoutManager layoutManager;
    Button emptyButton;
    ProgressBar progressBar;
    boolean hasMore = false;
    boolean loading = false;
    private RecyclerView recyclerView;
    private String url;
    private String channelThumbnail;
    private String nextPageToken;
    private SharedPreferences preferences;
    private SharedPreferences.OnSharedPreferenceChangeListener bookmarkListener;

    /**
     * Asks for the page after the last one shown; the first page goes without a token.
     */
    public void loadNextPage() {
        new AsyncExecutor()
                .setTask(new HttpRequest(new UrlBuilder(url, true).withPageToken(nextPageToken).build()))
                .setCallback(new JsonResultCallback(this))
                .execute();
    }

    @Override
    public void onLoaded(Object result) {
        try {
            JSONObject json = (JSONObject) result;
            // optString returns an empty string, not null, when the key is absent, so a response
            // without nextPageToken sets hasMore to false and hides the footer.
            nextPageToken = json.optString("nextPageToken");
            hasMore = !nextPageToken.isEmpty();
            // Any parse failure, including a missing items array, lands in the catch and is
            // handled like a failed load.
            adapter.addVideos(JsonParser.parseSearchResults(json.getJSONArray("items"), channelThumbnail));
            if (!hasMore) {
                adapter.hideFooter();
            }
            recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.d("loltv", "exception", e);
            // onLoadFailed hides the progress bar and clears loading; the finally block then does
            // the same again.
            onLoadFailed();
        } finally {
            // finally runs on success and failure alike, so the flag is cleared whichever way the
            // load ends.
            loading = false;
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFailed() {
        progressBar.setVisibility(View.GONE);
        // After a later page fails, the items already shown stay on screen and no retry button
        // appears.
        if (adapter.getAllCount() == 0) {
            emptyButton.setVisibility(View.VISIBLE);
        }
        loading = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_loadable_list);
        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
        url = getIntent().getStringExtra("url");
        channelThumbnail = getIntent().getStringExtra("channelThumbnail");

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        emptyButton = (Button) findViewById(R.id.button);
        emptyButton.setOnClickListener(new PlayListRetryListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoAdapter(this, false, true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new PlayListScrollListener(this));

        preferences = getSharedPreferences("pref", MODE_PRIVATE);
        bookmarkListener = new PlayListBookmarkListener(this);
        loadNextPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps preference changes from
        // reaching the activity while it is in the background.
        preferences.registerOnSharedPreferenceChangeListener(bookmarkListener);
    }

    @Override
    protected void onPause() {
        preferences.unregisterOnSharedPreferenceChangeListener(bookmarkListener);
        super.onPause();
    }
}
