/*
 * Supplies a two-page pager whose pages are VideoListFragment instances: the first lists
 * highlights and the second lists replays, both under the activity's base URL. Each page receives
 * its URL through fragment arguments. When the activity holds saved pager state, the page also
 * receives its own saved list state that way. Created fragments are tracked by position and
 * dropped when destroyed.
 */
package com.weldabex;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;

class ReplayPagerAdapter extends FragmentStatePagerAdapter {

    final DetailedReplayActivity activity;
    SparseArray<Fragment> fragments = new SparseArray<>();

    public ReplayPagerAdapter(DetailedReplayActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        // Position 0 appends "highlight" and takes firstState; any other position appends "replay"
        // and takes secondState. The fragment later checks its URL for "highlight" to pick the
        // JSON array name.
        if (position == 0) {
            bundle.putString("url_key", activity.baseUrl + "highlight");
            Log.d("zoo", "getItem = " + activity.pagerState);
            if (activity.pagerState != null) {
                bundle.putParcelable("fragment_state", activity.pagerState.firstState);
            }
        } else {
            bundle.putString("url_key", activity.baseUrl + "replay");
            if (activity.pagerState != null) {
                bundle.putParcelable("fragment_state", activity.pagerState.secondState);
            }
        }
        fragment.setArguments(bundle);
        fragments.put(position, fragment);
        return fragment;
    }

    /**
     * Returning null keeps the superclass's per-page fragment state out of the saved instance
     * state, so page state comes back only through the activity's pagerState that getItem reads.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
