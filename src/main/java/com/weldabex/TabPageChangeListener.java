/*
 * Keeps the tab strip's selected tab and indicator in step with the pager as the user swipes
 * between pages.
 */
package com.weldabex;

import android.support.design.widget.TabLayout;

class TabPageChangeListener extends TabLayout.TabLayoutOnPageChangeListener {

    final TabbedPagerFragment fragment;

    TabPageChangeListener(TabbedPagerFragment fragment, TabLayout tabLayout) {
        super(tabLayout);
        this.fragment = fragment;
    }
}
