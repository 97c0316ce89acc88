/*
 * Retries a failed load on ChampionsFragment by hiding its retry button, showing its progress bar
 * and calling loadChampions again.
 */
package com.weldabex;

import android.view.View;

class LoadableRetryListener implements View.OnClickListener {

    final ChampionsFragment fragment;

    LoadableRetryListener(ChampionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.retryButton.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.loadChampions();
    }
}
