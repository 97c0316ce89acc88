package com.weldabex;

import android.support.design.widget.av;
import android.support.design.widget.az;

class TabSelectedListener3 implements av {

    final DetailedReplayActivity activity;

    TabSelectedListener3(DetailedReplayActivity activity) {
        this.activity = activity;
    }

    /**
     * Moves the view pager to tab.c(). The other two callbacks do nothing.
     */
    @Override
    public void a(az tab) {
        activity.viewPager.setCurrentItem(tab.c());
    }

    @Override
    public void b(az tab) {
    }

    @Override
    public void c(az tab) {
    }
}
