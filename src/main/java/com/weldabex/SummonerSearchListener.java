package com.weldabex;

import android.support.v7.widget.ga;

class SummonerSearchListener implements ga {

    final SummonerListFragment fragment;

    SummonerSearchListener(SummonerListFragment fragment1) {
        fragment = fragment1;
    }

    public boolean a(String textSubmitted) {
        return false;
    }

    public boolean b(String s) {
        // Filters on each text change. An empty string restores the full list.
        fragment.adapter.getFilter().filter(s);
        return false;
    }

}
