/*
 * Hosts the drawer navigation, Google sign-in and the content screen. selectFragment swaps the
 * content by tabIndex. Interactive sign-in results with request code 9001 reach
 * handleSignInResult, which saves the profile in AnalyticsApplication and then starts fetching the
 * channel id. updateSignInUi draws the drawer header from the stored profile. onSaveInstanceState
 * and onCreate carry tabIndex and the shown screen's state across recreation, and only a fresh
 * launch checks the intent for an invite link.
 */
package com.weldabex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.weldabex.model.Video;
import com.weldabex.net.AccountRequest;
import com.weldabex.net.AsyncExecutor;

/**
 * The launcher. A drawer picks one of five screens by tabIndex, and its header signs the user in
 * and out. A shared loltv://watch link opens that video.
 */
public class MainActivity extends AppCompatActivity {

    DrawerLayout drawerLayout;
    NavigationView navigationView;
    Menu optionsMenu;
    /**
     * Index of both the drawer menu item and the screen: 1 hot pager, 2 and 3 tag lists, 4
     * bookmarks, any other value the tabbed pager.
     */
    int tabIndex = 0;
    /**
     * Restored in onCreate from the saved bundle and handed to the next screen as its argument.
     */
    Parcelable fragmentState;
    GoogleApiClient googleApiClient;
    private AnalyticsApplication app;

    /**
     * Shows the screen at tabIndex, handing it fragmentState as its "fragment_state" argument.
     */
    void selectFragment() {
        Fragment fragment;
        Bundle arguments = new Bundle();
        // onSaveInstanceState here reads the shown screen's state back under the same key.
        arguments.putParcelable("fragment_state", fragmentState);
        if (tabIndex == 1) {
            fragment = new HotPagerFragment();
        } else if (tabIndex == 2 || tabIndex == 3) {
            fragment = new TagListFragment();
            // Tabs 2 and 3 share TagListFragment and differ only in tag_key; for example tab 3
            // passes "series".
            arguments.putString("tag_key", tabIndex == 2 ? "esports" : "series");
        } else if (tabIndex == 4) {
            fragment = new BookmarksFragment();
        } else {
            fragment = new TabbedPagerFragment();
        }
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        navigationView.getMenu().getItem(tabIndex).setChecked(true);
    }

    void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            app.setUserName(account.getDisplayName());
            app.setUserEmail(account.getEmail());
            // getPhotoUrl can be null for an account without a photo; the stored URL is then null
            // and the header shows the default icon.
            app.setUserPhotoUrl(account.getPhotoUrl() == null ? null : account.getPhotoUrl().toString());
            // userId is untouched here, so isSignedIn still reflects the previous id until the
            // channel id arrives.
            app.save();
            updateSignInUi(true);
            // The channel id, which is the user id, comes through TokenResponseCallback and
            // ChannelIdCallback.
            new AsyncExecutor()
                    .setTask(new AccountRequest(this, account.getEmail()))
                    .setCallback(new TokenResponseCallback(this))
                    .execute();
        }
    }

    /**
     * Shows the stored profile in the drawer header. Signed out, the stored profile is cleared.
     */
    void updateSignInUi(boolean signedIn) {
        if (!signedIn) {
            app.setUserName(null);
            app.setUserEmail(null);
            app.setUserPhotoUrl(null);
            // Clearing the user id as well makes isSignedIn return false until a new channel id is
            // applied.
            app.setUserId(null);
            app.save();
        }
        View header = navigationView.getHeaderView(0);
        ((TextView) header.findViewById(R.id.user_name)).setText(app.getUserName());
        ((TextView) header.findViewById(R.id.user_email)).setText(app.getUserEmail());
        ImageView photo = (ImageView) header.findViewById(R.id.user_photo);
        if (app.getUserPhotoUrl() != null) {
            Glide.with(this).load(app.getUserPhotoUrl()).transform(new CircleTransform(this)).into(photo);
        } else {
            photo.setImageResource(R.drawable.profileicon);
        }
        header.findViewById(R.id.sign_in_button).setVisibility(signedIn ? View.GONE : View.VISIBLE);
        header.findViewById(R.id.sign_out_button).setVisibility(signedIn ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the video of a link that YouTubeActivity.shareVideo built.
     */
    void handleAppInvite(Intent intent) {
        Uri link = intent.getData();
        // Integer.parseInt throws NumberFormatException when the t parameter is absent or not
        // numeric.
        Video video = new Video(link.getQueryParameter("title"), 1, link.getQueryParameter("v"),
                link.getQueryParameter("pic"), Integer.parseInt(link.getQueryParameter("t")),
                link.getQueryParameter("c"), link.getQueryParameter("cp"));
        Intent watchIntent = new Intent(this, YouTubeActivity.class);
        watchIntent.putExtra("v", video);
        startActivity(watchIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Screens are rebuilt from fragmentState by selectFragment, so the fragment manager
        // restores none of its own.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        app = (AnalyticsApplication) getApplication();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        // The toggle listens to the drawer so the toolbar icon follows it; syncState matches the
        // icon to the drawer's current state.
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));
        View header = navigationView.getHeaderView(0);
        header.findViewById(R.id.sign_in_button).setOnClickListener(new SignInClickListener(this));
        header.findViewById(R.id.sign_out_button).setOnClickListener(new SignOutClickListener(this));

        // Asking for the YouTube scope at sign-in lets the signed-in account be used for YouTube
        // API calls afterwards.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestServerAuthCode(getString(R.string.server_client_id))
                .requestScopes(new Scope("https://www.googleapis.com/auth/youtube.force-ssl"))
                .build();
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        // The header is drawn from the stored profile before any sign-in result arrives; a stored
        // user id counts as signed in.
        updateSignInUi(app.isSignedIn());

        // A recreated activity restores its tab and screen state instead of handling the launch
        // intent again.
        if (savedInstanceState != null) {
            tabIndex = savedInstanceState.getInt("tab_index");
            fragmentState = savedInstanceState.getParcelable("fragment_state");
        } else {
            new AppInviteCallback(this).onResult(new AppInviteInvitationResult(getIntent()));
        }
        // Runs on every creation, so the content frame is always replaced, even after a restore.
        selectFragment();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Silent sign-in runs at each start, so an account signed in before can be used without
        // user action; its result goes to SignInResultCallback.
        Auth.GoogleSignInApi.silentSignIn(googleApiClient).setResultCallback(new SignInResultCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        optionsMenu = menu;
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9001) {
            handleSignInResult(Auth.GoogleSignInApi.getSignInResultFromIntent(data));
        }
    }

    /**
     * Keeps tabIndex and the shown screen's own "fragment_state" for the recreated activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab_index", tabIndex);
        // If the screen saved nothing under fragment_state, getParcelable returns null and the
        // next screen starts without saved state; onSaveInstanceState is called directly into a
        // fresh bundle here.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment != null) {
            Bundle state = new Bundle();
            fragment.onSaveInstanceState(state);
            outState.putParcelable("fragment_state", state.getParcelable("fragment_state"));
        }
    }
}
