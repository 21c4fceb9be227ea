/*
 * Handles drawer item taps. It records the item id in MainActivity's static pendingItemId, marks
 * the item checked and closes the drawer. It then asks MainActivity to switch to that item after a
 * delay.
 */
package com.pridalio.sta;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

class MainNavigationListener implements NavigationView.OnNavigationItemSelectedListener {

    final MainActivity mainActivity;

    MainNavigationListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        MainActivity.pendingItemId = menuItem.getItemId();
        menuItem.setChecked(true);
        mainActivity.drawerLayout.closeDrawers();
        mainActivity.selectNavItemDelayed(menuItem.getItemId());
        // Returning true tells NavigationView to show the item as the selected one.
        return true;
    }
}
