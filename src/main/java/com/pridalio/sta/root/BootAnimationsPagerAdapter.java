/*
 * Supplies the three pages of the boot animations manager. Positions 0 and 1 each get a
 * BootAnimFragment that is told its page through a "mode" argument, and position 2 gets a
 * CustomBinaryFragment.
 */
package com.pridalio.sta.root;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pridalio.sta.root.boot_animations_manager.BootAnimationsManagerActivity;

class BootAnimationsPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    final BootAnimationsManagerActivity activity;

    BootAnimationsPagerAdapter(BootAnimationsManagerActivity activity, FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.activity = activity;
    }

    public int getCount() {
        return 3;
    }

    public Fragment getItem(int position) {
        if (position != 2) {
            Bundle i = new Bundle();
            // The mode equals the position, so page 1 passes mode 1, and each call builds a new
            // fragment.
            i.putInt("mode", position);
            Fragment f = new BootAnimFragment();
            f.setArguments(i);
            return f;
        } else {
            return new CustomBinaryFragment();
        }
    }
}
