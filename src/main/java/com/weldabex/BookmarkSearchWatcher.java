/*
 * Passes the search box text to the bookmark adapter's filter on each change, so the grid narrows
 * as the user types; the before and after callbacks do nothing.
 */
package com.weldabex;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the bookmarked videos by title as the search text changes.
 */
class BookmarkSearchWatcher implements TextWatcher {

    final BookmarksFragment fragment;

    BookmarkSearchWatcher(BookmarksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filter.filter works asynchronously, so the shown list updates shortly after the text
        // changes rather than within this call.
        fragment.adapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
