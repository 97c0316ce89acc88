/*
 * Moves the TabLayout's selected tab as the pager changes page, using the library listener's
 * behaviour as it is; the fragment reference is only stored.
 */
package com.weldabex;

import android.support.design.widget.TabLayout;

class TabPagerListener extends TabLayout.TabLayoutOnPageChangeListener {

    final HotPagerFragment fragment;

    TabPagerListener(HotPagerFragment fragment, TabLayout tabLayout) {
        super(tabLayout);
        this.fragment = fragment;
    }
}
