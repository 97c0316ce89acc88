/*
 * Keeps the given TabLayout's selected tab in step with page swipes, using only the superclass
 * behaviour, and holds a reference to its DetailedReplayActivity.
 */
package com.weldabex;

import android.support.design.widget.TabLayout;

class ReplayPageChangeListener extends TabLayout.TabLayoutOnPageChangeListener {

    final DetailedReplayActivity activity;

    ReplayPageChangeListener(DetailedReplayActivity activity, TabLayout layout) {
        super(layout);
        this.activity = activity;
    }
}
