package com.weldabex;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades a page out as it slides away from the centre.
 */
class PagerTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
