/*
 * Pager adapter that makes one ScriptManagerFragment per directory path, in the order of the list
 * it is given. The path goes to the fragment in its arguments under "pathToDirectory".
 */
package com.pridalio.sta.root;

import android.os.Bundle;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

class ScriptPagerAdapter extends FragmentPagerAdapter {
    final ScriptManagerActivity activity;
    /**
     * Untyped list; every element must be a String, or the cast in getItem throws
     * ClassCastException.
     */
    final List paths;

    ScriptPagerAdapter(ScriptManagerActivity _activity, FragmentManager fm, int behavior, List list) {
        super(fm, behavior);
        this.activity = _activity;
        this.paths = list;
    }

    @Override
    public Fragment getItem(int position) {
        String pathToDirectory = (String) paths.get(position);
        Bundle pathBundle = new Bundle();
        pathBundle.putString("pathToDirectory", pathToDirectory);
        Fragment fragment = new ScriptManagerFragment();
        fragment.setArguments(pathBundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return paths.size();
    }
}
