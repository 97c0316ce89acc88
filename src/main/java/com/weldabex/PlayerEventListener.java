package com.weldabex;

import com.google.android.youtube.player.h;
import com.google.android.youtube.player.k;

/**
 * Only d() acts, asking the activity whether to show an ad. All other callbacks do nothing.
 */
class PlayerEventListener implements k {

    final PlayerInitListener parent;

    PlayerEventListener(PlayerInitListener parent) {
        this.parent = parent;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
        parent.activity.maybeShowAd();
    }

    @Override
    public void a(h playerStateChange) {

    }

    @Override
    public void a(String errorReason) {

    }

}
