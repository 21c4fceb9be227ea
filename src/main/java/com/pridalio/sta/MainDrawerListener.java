/*
 * Drawer listener whose only work is a one-time step on a drawer slide; the open, close and state
 * callbacks are empty. Once AppStatusHelper.isValid accepts the activity, it appends the pro label
 * to the app name in the navigation header when Security.isPro is set. It then sets initialized,
 * so later slides skip this step.
 */
package com.pridalio.sta;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.pridalio.sta.tools.Security;

import unnamed.AppStatusHelper;

class MainDrawerListener implements DrawerLayout.DrawerListener {

    final MainActivity mainActivity;

    MainDrawerListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onDrawerOpened(View drawerView) {
    }

    public void onDrawerClosed(View drawerView) {
    }

    public void onDrawerStateChanged(int newState) {
    }

    public void onDrawerSlide(View drawerView, float slideOffset) {
        if (!mainActivity.initialized && AppStatusHelper.isValid(mainActivity)) {
            AppCompatTextView textView = (AppCompatTextView) mainActivity.findViewById(R.id.MA_nv_main_tv_appname);
            if (Security.isPro)
                textView.append(" " + mainActivity.getString(R.string.pro));
            mainActivity.initialized = true;
        }
    }
}
