/*
 * Passes each change of search text to the filter of the adapter held by ChampionsFragment, so the
 * list narrows as the user types; submitting adds nothing.
 */
package com.weldabex;

import android.support.v7.widget.SearchView;

class ChampionSearchListener implements SearchView.OnQueryTextListener {

    final ChampionsFragment fragment;

    ChampionSearchListener(ChampionsFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onQueryTextSubmit(String textSubmitted) {
        return false;
    }

    public boolean onQueryTextChange(String s) {
        fragment.adapter.getFilter().filter(s);
        return false;
    }
}
