package com.weldabex;

import android.support.v7.widget.ga;

class PlaylistSearchListener implements ga {

    final ChampionsFragment fragment;

    PlaylistSearchListener(ChampionsFragment fragment1) {
        fragment = fragment1;
    }

    public boolean a(String textSubmitted) {
        return false;
    }

    public boolean b(String s) {
        // Filters ChampionsFragment's list on every text change. Empty text restores the full
        // list.
        fragment.adapter.getFilter().filter(s);
        return false;
    }
}
