/*
 * Hosts a two-tab pager of HotclipFragment pages and keeps tabs and pages in sync in both
 * directions: TabSelectedListener moves the pager, and TabPagerListener moves the tab. A
 * PagerFragmentState passed in as the "fragment_state" argument holds each page's saved state plus
 * the page that was shown. HotPagerAdapter gives each page its part, and onActivityCreated
 * reselects the shown page. On save, the page states are gathered into a new PagerFragmentState.
 * On resume, a screen view is reported to the analytics tracker.
 */
package com.weldabex;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class HotPagerFragment extends Fragment {

    private HotPagerAdapter pagerAdapter;
    ViewPager pager;
    /**
     * Null when no arguments were given; HotPagerAdapter.getItem reads it while building each
     * page.
     */
    PagerFragmentState savedState;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView has set pager. The child fragment manager makes the pages
        // children of this fragment.
        pagerAdapter = new HotPagerAdapter(this, getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        if (savedState != null) {
            // position is the page that was current at save time, e.g. 1 reopens the "new" tab.
            pager.setCurrentItem(savedState.position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // An absent or empty argument bundle leaves savedState null, so both pages start without
        // saved state.
        if (bundle != null && !bundle.isEmpty()) {
            savedState = bundle.getParcelable("fragment_state");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bundle) {
        View view = inflater.inflate(R.layout.simple_pager, vg, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.navigation_hotclip));

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_hot)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_new)));
        tabLayout.setOnTabSelectedListener(new TabSelectedListener(this));

        pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setPageTransformer(true, new PagerTransformer());
        pager.addOnPageChangeListener(new TabPagerListener(this, tabLayout));
        // With only two pages, a limit of 2 keeps both alive while off screen, so both stay in the
        // adapter's map and can be saved.
        pager.setOffscreenPageLimit(2);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        Tracker tracker = application.getDefaultTracker();
        tracker.setScreenName(getClass().getName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Each child writes its state under "fragment_state" in the same bundle. That entry is read
     * back right after each call and cleared before the next child writes, since an empty list
     * writes nothing, and is finally overwritten by the combined state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing extra is saved before the adapter exists or before any page has been created.
        if (pagerAdapter == null || pagerAdapter.fragments.size() == 0) {
            return;
        }

        Fragment fragment = pagerAdapter.fragments.get(0);
        fragment.onSaveInstanceState(outState);
        FragmentState firstState = outState.getParcelable("fragment_state");
        outState.remove("fragment_state");

        fragment = pagerAdapter.fragments.get(1);
        fragment.onSaveInstanceState(outState);
        FragmentState secondState = outState.getParcelable("fragment_state");

        // The combined state holds both page states and the current page index, e.g. (first,
        // second, 0) when the "hot" tab is showing.
        PagerFragmentState state = new PagerFragmentState(firstState, secondState, pager.getCurrentItem());
        outState.putParcelable("fragment_state", state);
    }
}
