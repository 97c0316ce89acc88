package com.weldabex;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.Tracker;

/**
 * Holds the one analytics tracker and the signed-in user's profile. The profile is kept in the
 * "user" preferences by save() and read back at start; the user id is the user's YouTube channel
 * id, so a user is signed in once that id is known.
 */
public class AnalyticsApplication extends Application {

    private Tracker tracker;
    private SharedPreferences preferences;
    private String userName;
    private String userEmail;
    private String userPhotoUrl;
    private String userId;
    private String channelId;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("user", MODE_PRIVATE);
        userName = preferences.getString("user_name", null);
        userEmail = preferences.getString("user_email", null);
        userPhotoUrl = preferences.getString("user_photo_url", null);
        userId = preferences.getString("user_id", null);
    }

    synchronized public Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }

    public void save() {
        preferences.edit()
                .putString("user_name", userName)
                .putString("user_email", userEmail)
                .putString("user_photo_url", userPhotoUrl)
                .putString("user_id", userId)
                .commit();
    }

    public boolean isSignedIn() {
        return userId != null;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * The channel id set last becomes the user id, and the profile is saved.
     */
    public void applyChannelId() {
        userId = channelId;
        save();
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }

    // Not getUserId(): the framework's hidden ContextWrapper.getUserId() returns an int, and
    // Robolectric's android-all, which this builds against, shows it to javac.
    public String getUserChannelId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
