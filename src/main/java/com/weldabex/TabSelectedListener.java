/*
 * Moves HotPagerFragment's pager to the page that matches a newly selected tab; unselecting and
 * reselecting a tab do nothing.
 */
package com.weldabex;

class TabSelectedListener implements android.support.design.widget.TabLayout.OnTabSelectedListener {

    final HotPagerFragment fragment;

    TabSelectedListener(HotPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(android.support.design.widget.TabLayout.Tab tab) {
        // Tab positions map directly onto page positions, e.g. tab 1 ("new") shows page 1.
        fragment.pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(android.support.design.widget.TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(android.support.design.widget.TabLayout.Tab tab) {
    }
}
