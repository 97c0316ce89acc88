package com.weldabex;

/**
 * Connects tab selection to the pager.
 */
class TabSelectedListener implements android.support.design.widget.av {

    final HotPagerFragment fragment;

    TabSelectedListener(HotPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(android.support.design.widget.az tab) {
        fragment.pager.setCurrentItem(tab.c());
    }

    @Override
    public void b(android.support.design.widget.az tab) {
    }

    @Override
    public void c(android.support.design.widget.az tab) {
    }
}
