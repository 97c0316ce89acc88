/*
 * Hands every edit of the search box to the fragment adapter's Filter, which does the matching and
 * refreshes the list; the before and after callbacks stay empty.
 */
package com.weldabex;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the tag's playlists by name as the search text changes.
 */
class SearchTextWatcher implements TextWatcher {

    final TagListFragment fragment;

    SearchTextWatcher(TagListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the whole current text, so each edit refilters from scratch.
        fragment.adapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
