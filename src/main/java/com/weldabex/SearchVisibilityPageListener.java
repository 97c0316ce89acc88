/*
 * Hides the search action on the first pager page, the role cards, and shows it on every other
 * page as the user switches pages.
 */
package com.weldabex;

import android.support.v4.view.ViewPager;
import android.view.MenuItem;

class SearchVisibilityPageListener implements ViewPager.OnPageChangeListener {

    final TabbedPagerFragment fragment;

    SearchVisibilityPageListener(TabbedPagerFragment fragment) {
        this.fragment = fragment;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // menu is set only after TabbedPagerFragment.onCreateOptionsMenu has run. Until then a
        // page change leaves visibility to each page's own menu callback.
        if (fragment.menu != null) {
            MenuItem search = fragment.menu.findItem(R.id.action_search);
            if (search != null) {
                if (position == 0)
                    search.setVisible(false);
                else
                    search.setVisible(true);
            }
        }
    }
}
