/*
 * Filters the video adapter's full list by title for a search query. performFiltering builds the
 * result list, and publishResults swaps it into adapter.videos and refreshes the adapter. The
 * Filter framework runs the first on a worker thread and the second on the UI thread, so allVideos
 * should not change during filtering.
 */
package com.weldabex;

import android.widget.Filter;

import com.weldabex.model.Video;

import java.util.ArrayList;

class VideoFilter extends Filter {

    final VideoAdapter adapter;

    VideoFilter(VideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults results = new FilterResults();
        // A null or empty query returns a copy of allVideos, so later additions are not made twice.
        if (charSequence == null || charSequence.length() == 0) {
            results.values = new ArrayList<>(adapter.allVideos);
            results.count = adapter.allVideos.size();
        } else {
            ArrayList<Video> filteredVideos = new ArrayList<>();
            for (Video video : (ArrayList<Video>) adapter.allVideos) {
                // Both sides are upper-cased, so the match is a case-insensitive substring: "fin"
                // matches "Grand Finals". The query is converted again for each video.
                if (video.getTitle().toUpperCase().contains(charSequence.toString().toUpperCase())) {
                    filteredVideos.add(video);
                }
            }
            results.values = filteredVideos;
            results.count = filteredVideos.size();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // The filtered list replaces the shown list as a whole. allVideos itself is never changed
        // here.
        adapter.videos = (ArrayList<Video>) filterResults.values;
        adapter.refresh();
    }
}
