/*
 * Plays one video, passed as the "v" extra, and pages its comment threads into a CommentAdapter
 * below the player. Pages load through AsyncExecutor with a JsonResultCallback given this
 * activity, ending in handleComments or onLoadFailed. Writing needs Google sign-in: signIn starts
 * it with a request code, then handleSignInResult deletes a thread or opens EditorActivity, and
 * the editor's result is inserted into the adapter. setThreadInfo and setReplyTarget store their
 * targets in fields that are read only when the sign-in result arrives, so they must be called
 * before signIn. Bookmarks, share invitations, interstitial ads and fullscreen on rotation are
 * handled here too.
 */
package com.weldabex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.weldabex.model.Reply;
import com.weldabex.model.TopLevelComment;
import com.weldabex.model.Video;
import com.weldabex.net.AccessTokenCallback;
import com.weldabex.net.AccountRequest;
import com.weldabex.net.AsyncExecutor;
import com.weldabex.net.ChannelRequest;
import com.weldabex.net.DeleteCommentRequest;
import com.weldabex.net.HttpRequest;
import com.weldabex.net.JsonResultCallback;
import com.weldabex.parse.JsonParser;
import com.weldabex.parse.UrlBuilder;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class YouTubeActivity extends YouTubeBaseActivity implements GoogleApiClient.OnConnectionFailedListener, LoadCallback {

    Button retryButton;
    private RecyclerView commentList;
    private String androidApiKey;
    private YouTubePlayer.OnInitializedListener playerListener;
    YouTubePlayer player = null;
    private RotationObserver settingsObserver;
    private SharedPreferences preferences;
    /**
     * Null before the first page; after each reply it holds the server's token, or an empty string
     * once the last page has arrived.
     */
    private String nextPageToken;
    CommentAdapter commentAdapter;
    /**
     * The position of the thread chosen for deletion, set together with threadId by setThreadInfo.
     */
    int threadPosition;
    ProgressBar progressBar;
    private String parentId;
    /**
     * The adapter position where a reply returned by the editor is inserted.
     */
    private int parentPosition;
    /**
     * Either "+Name " for the author being answered, or null; it is passed to the editor as extra
     * "t".
     */
    private String replyPrefix;
    Video video;
    private InterstitialAd interstitialAd;
    private String threadId;
    private GoogleApiClient googleApiClient;
    /**
     * True when the system accelerometer rotation setting is 1, as read in onCreate; fullscreen
     * switching on rotation happens only while it is true.
     */
    boolean autoRotate = false;
    private AnalyticsApplication app;
    private FrameLayout commentLayout;

    // 9003 deletes the selected thread, 9001 posts a comment, any other code posts a reply
    private void handleSignInResult(GoogleSignInResult accountResult, int requestCode) {
        // When isSuccess() is false the result is dropped without any message.
        if (accountResult.isSuccess()) {
            GoogleSignInAccount acct = accountResult.getSignInAccount();
            final String accountName = acct.getEmail();
            // If already signed in, the action runs at once. Otherwise the profile is stored on
            // the application, and a ChannelRequest is run with a PostCommentCallback that keeps
            // the request code.
            if (app.isSignedIn()) {

                if (requestCode == 9003) {
                    // threadId must have been set by setThreadInfo before signIn(9003).
                    DeleteCommentRequest request = new DeleteCommentRequest(threadId);
                    DeleteCommentCallback deleteCallback = new DeleteCommentCallback(this);
                    new AsyncExecutor()
                            .setTask(new AccountRequest(this, accountName))
                            .setCallback(new AccessTokenCallback(request, deleteCallback))
                            .execute();
                } else {
                    Intent editBoxIntent = new Intent(this, EditorActivity.class);
                    // Extra "r" equals the request code, so the editor's branch and the branch in
                    // onActivityResult agree. 10001 carries the video id, and 10002 carries the
                    // parent id and the reply prefix.
                    editBoxIntent.putExtra("c", accountName);
                    if (requestCode == 9001) {
                        editBoxIntent.putExtra("v", video.getVideoId());
                        editBoxIntent.putExtra("r", 10001);
                        startActivityForResult(editBoxIntent, 10001);
                    } else {
                        editBoxIntent.putExtra("p", parentId);
                        editBoxIntent.putExtra("t", replyPrefix);
                        editBoxIntent.putExtra("r", 10002);
                        startActivityForResult(editBoxIntent, 10002);
                    }
                }

            } else {
                app.setUserName(acct.getDisplayName());
                app.setUserEmail(acct.getEmail());
                if (acct.getPhotoUrl() != null) {
                    app.setUserPhotoUrl(acct.getPhotoUrl().toString());
                } else {
                    app.setUserPhotoUrl(null);
                }
                ChannelRequest request = new ChannelRequest();
                final PostCommentCallback postCallback = new PostCommentCallback(this, requestCode);
                new AsyncExecutor()
                        .setTask(new AccountRequest(this, accountName))
                        .setCallback(new AccessTokenCallback(request, postCallback))
                        .execute();
            }
        }
    }

    /**
     * ad_count counts down the calls to skip. E.g. a stored 2 becomes 1 with no ad; at 0 or below
     * showAd runs, and on success it stores a new random value from 0 to 4, so the next ad comes
     * on the first to fifth call after it.
     */
    final void maybeShowAd() {
        int adCount = preferences.getInt("ad_count", 0);
        if (adCount <= 0) {
            showAd();
        } else {
            preferences.edit().putInt("ad_count", --adCount).commit();
        }
    }

    /**
     * Fetches ten threads by relevance as plain text. UrlBuilder adds nextPageToken, so each call
     * requests the page after the last one received.
     */
    public void loadComments() {
        String url = "https://www.googleapis.com/youtube/v3/commentThreads?part=snippet&order=relevance&maxResults=10&textFormat=plainText&videoId=" + video.getVideoId() + "&key=" + getString(R.string.browser_api_key);
        new AsyncExecutor()
                .setTask(new HttpRequest(new UrlBuilder(url, true).withPageToken(nextPageToken).build()))
                .setCallback(new JsonResultCallback(this))
                .execute();
    }

    /**
     * The player is paused so the video does not keep playing behind the sign-in screen.
     */
    public void signIn(int requestCode) {
        if (player != null) {
            player.pause();
        }
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, requestCode);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("loltv", "onConnectionFailed:" + connectionResult);
    }

    @Override
    public void onLoaded(Object result) {
        handleComments((JSONObject) result);
    }

    public void setThreadInfo(String threadId, int position) {
        this.threadId = threadId;
        this.threadPosition = position;
    }

    public void setReplyTarget(String parentId, int parentPosition, String authorDisplayName) {
        this.parentId = parentId;
        this.parentPosition = parentPosition;
        if (authorDisplayName != null) {
            // E.g. the author "Ann" gives "+Ann ", which EditorPostCallback passes to the comment
            // parser for the reply.
            this.replyPrefix = "+" + authorDisplayName + " ";
        } else {
            this.replyPrefix = null;
        }
    }

    public void handleComments(JSONObject result) {
        try {
            // optString returns an empty string when the key is missing, and that marks the last
            // page.
            nextPageToken = result.optString("nextPageToken");

            boolean hasMoreComments = !nextPageToken.isEmpty();

            JSONArray items = result.getJSONArray("items");
            ArrayList commentList = JsonParser.parseCommentThreads(getResources(), items);

            commentAdapter.addComments(commentList);

            // The footer is hidden only after the last page and when some comments exist; with no
            // comments at all it stays.
            if (!hasMoreComments && commentAdapter.getCommentCount() != 0) {
                commentAdapter.hideFooter();
            }
            this.commentList.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.d("loltv", "exception", e);
        } finally {
            // The progress bar is hidden whether parsing succeeded or failed.
            progressBar.setVisibility(View.GONE);
        }
    }

    protected YouTubePlayer.Provider getPlayerFragment() {
        // Used on request 8001 to initialize the player again with the same key and listener.
        return (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_player);
    }

    public void showAd() {
        // When isLoaded() is false nothing is shown and ad_count stays at its value, so the next
        // maybeShowAd tries again.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            Random random = new Random();
            // nextInt(5) gives 0 to 4, the number of maybeShowAd calls skipped before the next ad.
            preferences.edit().putInt("ad_count", random.nextInt(5)).commit();
        }
    }

    public void getAuthcode(int requestCode) {
        signIn(requestCode);
    }

    /**
     * Always signs in with 9001, which leads to a new top-level comment.
     */
    public void getAuthcode(View view) {
        signIn(9001);
    }

    @Override
    public void onLoadFailed() {
        progressBar.setVisibility(View.GONE);
        // Retry is offered only when no comments are listed, so a failed later page keeps the
        // comments already loaded.
        if (commentAdapter.getCommentCount() == 0) {
            retryButton.setVisibility(View.VISIBLE);
        }
    }

    // 9001-9003: sign-in, 8001: player error recovery, 7001: share, 10001/10002: editor results
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 9001 || requestCode == 9002 || requestCode == 9003) {
            // All three sign-in codes share one path, and handleSignInResult chooses the action by
            // the code.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            handleSignInResult(result, requestCode);
        } else if (requestCode == 8001) {
            getPlayerFragment().initialize(androidApiKey, playerListener);
        } else if (requestCode == 7001) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, getString(R.string.toast_sent), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.toast_canceled), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Other results, such as a cancelled editor, change nothing.
            if (resultCode == RESULT_OK) {
                Bundle extras = intent.getExtras();
                Toast.makeText(this, R.string.toast_added, Toast.LENGTH_SHORT).show();
                if (requestCode == 10001) {
                    TopLevelComment newComment = extras.getParcelable("c");
                    // A new top-level comment goes to the top of the list.
                    commentAdapter.addComment(0, newComment);
                } else if (requestCode == 10002) {
                    Reply newReply = extras.getParcelable("c");
                    // A reply goes to parentPosition, which setReplyTarget saved before sign-in.
                    commentAdapter.addComment(parentPosition, newReply);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Without system auto-rotate nothing changes here. In landscape the comments are hidden
        // and the player goes fullscreen; in portrait both are reversed.
        if (autoRotate) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                commentLayout.setVisibility(View.GONE);
                if (player != null) {
                    player.setFullscreen(true);
                }
            }

            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                commentLayout.setVisibility(View.VISIBLE);
                if (player != null) {
                    player.setFullscreen(false);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);

        Tracker t = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        t.setScreenName(getClass().getName());
        t.send(new HitBuilders.ScreenViewBuilder().build());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // On Lollipop and later the status bar is drawn black over the system bar background.
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
        }

        androidApiKey = getString(R.string.android_api_key);
        video = getIntent().getParcelableExtra("v");
        playerListener = new PlayerInitListener(this);

        YouTubePlayerFragment fragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_player);
        fragment.initialize(androidApiKey, playerListener);
        // The player fragment is kept across configuration changes instead of being recreated.
        fragment.setRetainInstance(true);

        commentList = (RecyclerView) findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The theme-aware getColor exists from Marshmallow on; older versions use the
                // single-argument form.
                color = getResources().getColor(R.color.comment_progressbar, getTheme());

            } else {
                color = getResources().getColor(R.color.comment_progressbar);
            }
            // A single empty state set matches every state, so the bar always has this tint.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[0],
                    },
                    new int[]{
                            color,
                    }
            );
            progressBar.setIndeterminateTintList(colorStateList);
        }
        retryButton = (Button) findViewById(R.id.button);
        retryButton.setOnClickListener(new CommentRetryListener(this));
        commentList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        commentList.setLayoutManager(layoutManager);

        app = (AnalyticsApplication) getApplication();
        String photoUrl = app.getUserPhotoUrl();
        commentAdapter = new CommentAdapter(this, video, photoUrl);
        commentList.setAdapter(commentAdapter);
        preferences = getSharedPreferences("pref", Activity.MODE_PRIVATE);

        autoRotate = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        // Registered in onStart and unregistered in onStop, so it receives changes only while the
        // activity is visible.
        settingsObserver = new RotationObserver(this, new Handler());

        // The server auth code and the YouTube force-ssl scope are requested along with email and
        // profile.
        final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestServerAuthCode(getString(R.string.server_client_id))
                .requestScopes(new Scope("https://www.googleapis.com/auth/youtube.force-ssl"))
                .build();
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        commentLayout = (FrameLayout) findViewById(R.id.comment_layout);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Starting in landscape hides the comments whatever the auto-rotate setting.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            commentLayout.setVisibility(View.GONE);
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // The ad starts loading now, so that showAd can find it loaded later.
        interstitialAd.loadAd(adRequest);

        // Loads the first comment page, while nextPageToken is still null.
        loadComments();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Observes the whole Settings.System tree, descendants included.
        getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
    }

    @Override
    public void onStop() {
        getContentResolver().unregisterContentObserver(settingsObserver);
        super.onStop();
    }

    public void shareVideo(View view) {
        if (player != null) {
            player.pause();
        }
        // Every field is URI-encoded except the time, which is appended as it is.
        String deeplink = "loltv://watch?title=" + Uri.encode(video.getTitle()) + "&v=" + Uri.encode(video.getVideoId()) + "&pic=" + Uri.encode(video.getThumbnail()) + "&t=" + video.getTime() + "&c=" + Uri.encode(video.getChannelTitle()) + "&cp=" + Uri.encode(video.getChannelThumbnail());
        String title = video.getTitle();
        // E.g. a 100-character title becomes its first 80 characters plus "...", 83 characters in
        // all.
        if (title.length() > 80) {
            title = title.substring(0, 80) + "...";
        }
        Intent intent = new AppInviteInvitation.IntentBuilder(getString(R.string.dialog_share))
                .setMessage(String.format(getString(R.string.share_message), title, getString(R.string.app_name)))
                .setDeepLink(Uri.parse(deeplink))
                .setCustomImage(Uri.parse(video.getThumbnail()))
                .setCallToActionText(getString(R.string.share_action))
                .build();
        // 7001 brings the invitation result back to onActivityResult, which shows a sent or
        // cancelled toast.
        startActivityForResult(intent, 7001);
    }

    public void toggleBookmark(View view) {
        // A new set is filled because the set returned by getStringSet must not be modified, and
        // putStringSet then receives a different instance.
        ConcurrentSkipListSet<String> set = new ConcurrentSkipListSet<>();
        set.addAll(preferences.getStringSet("bookmark", new ConcurrentSkipListSet<String>()));
        if (commentAdapter.isBookmarked()) {
            // This set's weakly consistent iterator allows removal during iteration; every entry
            // whose text contains the video id is dropped.
            for (String v : set) {
                if (v.contains(video.getVideoId())) {
                    set.remove(v);
                }
            }
        } else {
            // The stored text is Video.toString(), which BookmarksFragment later parses as JSON.
            set.add(video.toString());
        }
        preferences.edit().putStringSet("bookmark", set).commit();
        // The adapter's flag is flipped after the write, and it decides the branch on the next
        // call.
        commentAdapter.toggleBookmarked();
    }
}
