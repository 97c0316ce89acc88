/*
 * Passes every change of search text to the summoner grid's adapter filter, narrowing the list
 * while typing. Submitting the text adds nothing beyond that.
 */
package com.weldabex;

import android.support.v7.widget.SearchView;

class SummonerSearchListener implements SearchView.OnQueryTextListener {

    final SummonerListFragment fragment;

    SummonerSearchListener(SummonerListFragment fragment) {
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
