/*
 * Refreshes the owning fragment's list adapter whenever the shared preference stored under the
 * "bookmark" key changes; changes to any other key are ignored.
 */
package com.weldabex;

import android.content.SharedPreferences;

class BookmarkPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final VideoListFragment fragment;

    BookmarkPreferenceListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("bookmark")) {
            fragment.adapter.refresh();
        }
    }
}
