/*
 * Moves the pager to the page of a tapped tab. Tab indexes match page positions because the tabs
 * are added in the same order as TabPagerAdapter's pages.
 */
package com.weldabex;

import android.support.design.widget.TabLayout;

class TabbedPagerTabSelectedListener implements TabLayout.OnTabSelectedListener {

    final TabbedPagerFragment fragment;

    TabbedPagerTabSelectedListener(TabbedPagerFragment fragment) {
        this.fragment = fragment;
    }

    public void onTabSelected(TabLayout.Tab tab) {
        fragment.pager.setCurrentItem(tab.getPosition());
    }

    public void onTabUnselected(TabLayout.Tab tab) {
    }

    public void onTabReselected(TabLayout.Tab tab) {
    }
}
