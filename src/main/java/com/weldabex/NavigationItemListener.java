/*
 * Switches MainActivity's content when a navigation-drawer item is picked. It then closes the
 * drawer, hides the search action and dismisses the soft keyboard.
 */
package com.weldabex;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {

    final MainActivity activity;

    NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The item's menu order value becomes the tab index, and fragmentState is cleared before
        // selectFragment runs.
        activity.tabIndex = menuItem.getOrder();
        activity.fragmentState = null;
        activity.selectFragment();

        activity.drawerLayout.closeDrawer(activity.navigationView);

        MenuItem item = activity.optionsMenu.findItem(R.id.action_search);
        if (item != null) {
            item.setVisible(false);
        }

        // The keyboard can only be hidden through a focused view's window token. Returning true
        // marks the picked item as selected in the drawer.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return true;
    }
}
