// Stand-in for Google Analytics' tracker: hits are logged, not sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private String screenName;

    // setScreenName
    public void a(String screenName) {
        this.screenName = screenName;
    }

    // send
    public void a(Map<String, String> hit) {
        Log.d("Analytics", screenName + " " + hit);
    }
}
