/*
 * Tapping retry hides the retry button, shows the progress bar and starts the summoner request
 * again. showSummoners or onLoadFailed hides the bar afterwards.
 */
package com.weldabex;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final SummonerListFragment fragment;

    RetryClickListener(SummonerListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.retryButton.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.loadSummoners();
    }

}
