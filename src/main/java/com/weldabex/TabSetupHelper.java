package com.weldabex;

import android.support.design.widget.TabLayout;
import android.support.design.widget.ba;

/**
 * Keeps a DetailedReplayActivity reference and adds no behaviour of its own.
 */
class TabSetupHelper extends ba {

    final DetailedReplayActivity activity;

    TabSetupHelper(DetailedReplayActivity activity, TabLayout layout) {
        super(layout);
        this.activity = activity;
    }
}
