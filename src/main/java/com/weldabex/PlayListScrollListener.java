/*
 * Asks PlayListItemActivity for the next page once its list is scrolled to the last item, more
 * pages are reported and no load is running.
 */
package com.weldabex;

import android.support.v7.widget.RecyclerView;

class PlayListScrollListener extends RecyclerView.OnScrollListener {

    final PlayListItemActivity activity;

    PlayListScrollListener(PlayListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastIndex = activity.adapter.getAllCount();
        int visibleLastIndex = activity.layoutManager.findLastVisibleItemPosition();
        // Example: with a count of 30, position 29 becoming visible starts a load. loading is set
        // first, so further scrolling adds no duplicate request.
        if (visibleLastIndex == lastIndex - 1 && activity.hasMore && !activity.loading) {
            activity.loading = true;
            activity.loadNextPage();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
