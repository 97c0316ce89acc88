/*
 * Starts the next page load once the list is scrolled to its last item, more pages are reported
 * and no load is already running.
 */
package com.weldabex;

import android.support.v7.widget.RecyclerView;

class HotclipScrollListener extends RecyclerView.OnScrollListener {

    final HotclipFragment fragment;

    HotclipScrollListener(HotclipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastIndex = fragment.adapter.getAllCount();
        int visibleLastIndex = fragment.layoutManager.findLastVisibleItemPosition();
        // Example: with a count of 20, a load starts when position 19 becomes visible. loading is
        // set first, so later scroll events skip the fetch until the load ends.
        if (visibleLastIndex == lastIndex - 1 && fragment.hasMore && !fragment.loading) {
            fragment.loading = true;
            fragment.fetchHotclips();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
