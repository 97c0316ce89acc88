/*
 * Refreshes PlayListItemActivity's adapter whenever the "bookmark" shared preference changes;
 * changes to other keys are ignored.
 */
package com.weldabex;

import android.content.SharedPreferences;

class PlayListBookmarkListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final PlayListItemActivity activity;

    PlayListBookmarkListener(PlayListItemActivity activity) {
        this.activity = activity;
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        if (s.equals("bookmark")) {
            activity.adapter.refresh();
        }
    }
}
