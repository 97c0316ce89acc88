package com.weldabex;

import android.support.design.widget.TabLayout;

/**
 * Keeps a DetailedReplayActivity reference and adds no behaviour of its own.
 */
class TabSetupHelper extends TabLayout.TabLayoutOnPageChangeListener {

    final DetailedReplayActivity activity;

    TabSetupHelper(DetailedReplayActivity activity, TabLayout layout) {
        super(layout);
        this.activity = activity;
    }
}
