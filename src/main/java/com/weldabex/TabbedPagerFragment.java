/*
 * Hosts a three-tab pager of role cards, summoners and champions, keeping tabs and pages in step
 * both ways. Tab taps move the pager, and swipes move the tab and toggle the search action. Its
 * saved state bundles the summoner and champion pages' FragmentState with the current page into a
 * PagerFragmentState, which is read back from the arguments on creation. The adapter is built in
 * onActivityCreated, after onCreateView has created the pager, and uses pagerState to seed new
 * pages.
 */
package com.weldabex;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public class TabbedPagerFragment extends Fragment {

    private TabPagerAdapter pagerAdapter;
    ViewPager pager;
    /**
     * TabPagerAdapter reads this when creating pages, so it must be set in onCreate before the
     * adapter asks for any page.
     */
    PagerFragmentState pagerState;
    /**
     * Set by onCreateOptionsMenu and read by SearchVisibilityPageListener, which checks it for
     * null first.
     */
    Menu menu;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pagerAdapter = new TabPagerAdapter(this, getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Restores the selected page, and TabPageChangeListener moves the tab strip to match.
        if (pagerState != null) {
            pager.setCurrentItem(pagerState.position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        // As with the child pages, state comes from the arguments under "fragment_state", not from
        // savedInstanceState.
        if (args != null && !args.isEmpty()) {
            pagerState = args.getParcelable("fragment_state");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_pager, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.navigation_proreplay));

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_role)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_summmoner)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_champion)));

        tabLayout.setOnTabSelectedListener(new TabbedPagerTabSelectedListener(this));

        pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setPageTransformer(true, new PagerTransformer());
        pager.addOnPageChangeListener(new TabPageChangeListener(this, tabLayout));
        pager.addOnPageChangeListener(new SearchVisibilityPageListener(this));
        // A limit of 3 keeps every page of the three alive beside the current one. The lists keep
        // their loaded data across swipes, and all pages are created together.
        pager.setOffscreenPageLimit(3);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Once any page exists, all three do because of the offscreen limit. The get(1) and get(2)
        // calls below rely on that.
        if (pagerAdapter != null && pagerAdapter.fragments.size() != 0) {
            // Child fragments write their state under the same key; collect each one in turn.
            pagerAdapter.fragments.get(1).onSaveInstanceState(outState);
            FragmentState state1 = outState.getParcelable("fragment_state");
            // A page with an empty list writes nothing, so the first page's entry is cleared.
            outState.remove("fragment_state");
            pagerAdapter.fragments.get(2).onSaveInstanceState(outState);
            FragmentState state2 = outState.getParcelable("fragment_state");

            // The current page index is stored as well, for example 2 when the champions tab is
            // open. state1 is null when the summoner page had nothing loaded to save.
            outState.putParcelable("fragment_state", new PagerFragmentState(state1, state2, pager.getCurrentItem()));
        }
    }
}
