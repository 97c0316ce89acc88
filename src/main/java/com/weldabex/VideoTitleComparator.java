/*
 * Orders Video objects by title, ignoring case, to sort the bookmark list; an element of any other
 * type fails the cast with a ClassCastException.
 */
package com.weldabex;

import com.weldabex.model.Video;

import java.util.Comparator;

class VideoTitleComparator implements Comparator {

    final BookmarksFragment fragment;

    VideoTitleComparator(BookmarksFragment fragment) {
        this.fragment = fragment;
    }

    public int compareTitles(Video a, Video b) {
        return a.getTitle().compareToIgnoreCase(b.getTitle());
    }

    @Override
    public int compare(Object a, Object b) {
        return compareTitles((Video) a, (Video) b);
    }
}
