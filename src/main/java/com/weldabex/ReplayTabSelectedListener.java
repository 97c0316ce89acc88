package com.weldabex;

import android.support.design.widget.TabLayout;

class ReplayTabSelectedListener implements TabLayout.OnTabSelectedListener {

    final DetailedReplayActivity activity;

    ReplayTabSelectedListener(DetailedReplayActivity activity) {
        this.activity = activity;
    }

    /**
     * Moves the view pager to the tab's position. The other two callbacks do nothing.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
