package com.weldabex;

import android.support.design.widget.TabLayout;
import android.support.design.widget.av;

class TabSelectedListener2 implements av {

    final TabbedPagerFragment fragment;

    TabSelectedListener2(TabbedPagerFragment fragment1) {
        fragment = fragment1;
    }

    /**
     * Moves the pager to the selected tab's index. The other two callbacks are left empty.
     */
    public void a(TabLayout.Tab tab) {
        fragment.pager.setCurrentItem(tab.getPosition());
    }

    public void b(TabLayout.Tab tab) {
    }

    public void c(TabLayout.Tab tab) {
    }
}
