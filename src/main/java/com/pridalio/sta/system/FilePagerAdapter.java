/*
 * Supplies a two-page pager whose pages are both FileManagerFragment instances, and keeps the
 * owning activity's pages collection in step: a page is stored under its position when the pager
 * instantiates it and removed before the pager destroys it.
 */
package com.pridalio.sta.system;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

class FilePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    final FileManagerActivity activity;

    FilePagerAdapter(FileManagerActivity fileManagerActivity, FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.activity = fileManagerActivity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        return new FileManagerFragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super.instantiateItem can hand back a fragment the FragmentManager already holds instead
        // of calling getItem, so the activity's entry is recorded here, where both cases pass.
        FileManagerFragment fleManagerFragment = (FileManagerFragment) super.instantiateItem(container, position);

        this.activity.pages.put(position, fleManagerFragment);

        return fleManagerFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        this.activity.pages.remove(position);
        super.destroyItem(container, position, object);
    }
}
