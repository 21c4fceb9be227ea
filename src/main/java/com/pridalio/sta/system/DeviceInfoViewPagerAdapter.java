/*
 * A pager adapter that reports no pages: getCount is 0 and isViewFromObject matches no view, so a
 * pager using it shows nothing.
 */
package com.pridalio.sta.system;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

class DeviceInfoViewPagerAdapter extends PagerAdapter {

    final DeviceInfoActivity activity;

    DeviceInfoViewPagerAdapter(final DeviceInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public int getCount() {

        return 0;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {

        return false;
    }
}
