/*
 * Supplies the fragments for the device info pager and creates a new fragment each time the pager
 * asks for a page.
 */
package com.pridalio.sta.system;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Three pages: 0 is DeviceInfoFragment, 1 is SystemFilesFragment and 2 is BatteryFragment.
 */
class DeviceInfoFragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    final DeviceInfoActivity activity;

    DeviceInfoFragmentPagerAdapter(final DeviceInfoActivity activity, final FragmentManager fm, final int behavior) {
        super(fm, behavior);

        this.activity = activity;
    }

    @Override
    public int getCount() {

        // Must stay in step with getItem: a count above 3 would fill the extra pages with
        // DeviceInfoFragment through the default branch.
        return 3;
    }

    @Override
    public Fragment getItem(final int position) {

        switch (position) {
            case 1:
                return new SystemFilesFragment();

            case 2:
                return new BatteryFragment();

            // Position 0 and any position not listed above land here.
            default:
                return new DeviceInfoFragment();
        }

    }
}
