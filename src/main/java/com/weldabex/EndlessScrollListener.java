/*
 * Starts loading the next page when a scroll brings the adapter's last item into view, provided
 * the fragment still reports more data and no load is in progress.
 */
package com.weldabex;

import android.support.v7.widget.RecyclerView;

class EndlessScrollListener extends RecyclerView.OnScrollListener {

    final VideoListFragment fragment;

    EndlessScrollListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {}

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int count = fragment.adapter.getAllCount();
        int index = fragment.layoutManager.findLastVisibleItemPosition();
        if (index == count - 1 && fragment.hasMore && !fragment.loading) {
            // Setting loading before the request stops later scroll events from issuing duplicate
            // requests; the fragment clears it when the response or failure arrives.
            fragment.loading = true;
            fragment.loadPage();
        }
    }
}
