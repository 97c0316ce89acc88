/*
 * Supplies the three pager pages in this order: role cards, summoners and champions. When the host
 * fragment has restored pagerState, the summoner and champion pages get their saved FragmentState
 * as arguments. Created pages are tracked by position so the host can ask them to save state, and
 * destroyItem drops them again.
 */
package com.weldabex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

class TabPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds only pages currently created. get returns null for a position whose page has been
     * destroyed.
     */
    SparseArray<Fragment> fragments = new SparseArray<>();
    final TabbedPagerFragment fragment;

    public TabPagerAdapter(TabbedPagerFragment fragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragment = fragment;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }

    public int getCount() {
        return 3;
    }

    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new RoleListFragment();
                break;

            case 1:
                fragment = new SummonerListFragment();
                // pagerState is read each time a page is created, so a page created later still
                // receives the state restored at startup.
                if (this.fragment.pagerState != null) {
                    Bundle args = new Bundle();
                    args.putParcelable("fragment_state", this.fragment.pagerState.firstState);
                    fragment.setArguments(args);
                }
                break;

            // Any position other than 0 and 1 yields the champions page; with a count of 3, that
            // is position 2.
            default:
                fragment = new ChampionsFragment();
                if (this.fragment.pagerState != null) {
                    Bundle args = new Bundle();
                    args.putParcelable("fragment_state", this.fragment.pagerState.secondState);
                    fragment.setArguments(args);
                }
                break;
        }

        fragments.put(position, fragment);

        return fragment;
    }
}
