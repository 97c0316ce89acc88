package com.weldabex;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * The highlights and replays of one role, summoner or champion, on two tabs. "url" is the base
 * that each page's list URL starts with, and "name" the title.
 */
public class DetailedReplayActivity extends AppCompatActivity {

    String baseUrl;
    ViewPager viewPager;
    PagerFragmentState pagerState;
    private ReplayPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are rebuilt from pagerState, so the fragment manager restores none of its own.
        super.onCreate(null);
        setContentView(R.layout.simple_pager);
        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
        baseUrl = getIntent().getStringExtra("url");
        if (savedInstanceState != null) {
            pagerState = savedInstanceState.getParcelable("fragment_state");
        }

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_highlight)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_replay)));
        tabLayout.setOnTabSelectedListener(new ReplayTabSelectedListener(this));

        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new ReplayPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ReplayPageChangeListener(this, tabLayout));
        if (pagerState != null) {
            viewPager.setCurrentItem(pagerState.position);
        }
    }

    private FragmentState pageState(int position) {
        Bundle state = new Bundle();
        pagerAdapter.fragments.get(position).onSaveInstanceState(state);
        return state.getParcelable("fragment_state");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pagerAdapter.fragments.size() == 2) {
            outState.putParcelable("fragment_state", new PagerFragmentState(pageState(0), pageState(1), viewPager.getCurrentItem()));
        }
    }
}
