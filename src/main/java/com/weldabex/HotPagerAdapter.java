/*
 * Supplies the two pages of HotPagerFragment's pager, each a new HotclipFragment, and records the
 * live pages by position so the parent can collect their state on save. Page 0 gets the "hot"
 * order key and page 1 gets none. When the parent holds a savedState, each page also receives its
 * own part of that state as an argument.
 */
package com.weldabex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

class HotPagerAdapter extends FragmentStatePagerAdapter {

    final HotPagerFragment fragment;
    /**
     * Maps position to page; getItem fills it, destroyItem empties it, and
     * HotPagerFragment.onSaveInstanceState reads positions 0 and 1 from it.
     */
    SparseArray<Fragment> fragments = new SparseArray<>();

    public HotPagerAdapter(HotPagerFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Dropping the entry keeps the map in step with the pages the pager still holds.
        fragments.remove(position);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new HotclipFragment();
        Bundle bundle = new Bundle();
        if (position == 0) {
            bundle.putString("order_key", "hot");
            if (this.fragment.savedState != null) {
                bundle.putParcelable("fragment_state", this.fragment.savedState.firstState);
            }
        } else {
            // Page 1 gets no "order_key", so its HotclipFragment is left with a null orderKey.
            if (this.fragment.savedState != null) {
                bundle.putParcelable("fragment_state", this.fragment.savedState.secondState);
            }

        }
        fragment.setArguments(bundle);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
