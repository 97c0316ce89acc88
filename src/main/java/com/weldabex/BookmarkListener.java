/*
 * Refreshes HotclipFragment's adapter whenever the shared preference stored under "bookmark"
 * changes.
 */
package com.weldabex;

import android.content.SharedPreferences;

class BookmarkListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final HotclipFragment fragment;

    BookmarkListener(HotclipFragment fragment) {
        this.fragment = fragment;
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Only the "bookmark" key triggers a refresh; changes to other keys are ignored.
        if (s.equals("bookmark")) {
            fragment.adapter.refresh();
        }
    }
}
