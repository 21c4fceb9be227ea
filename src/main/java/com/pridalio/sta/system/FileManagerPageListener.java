/*
 * Reacts to a page change in FileManagerActivity's ViewPager. It clears the shared floating
 * button's tag, refreshes the newly selected page, and then lets that page set up the button. The
 * other two callbacks do nothing.
 */
package com.pridalio.sta.system;

import androidx.viewpager.widget.ViewPager;

class FileManagerPageListener implements ViewPager.OnPageChangeListener {

	final FileManagerActivity activity;

	FileManagerPageListener(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.fab.setTag(null);
		activity.getPage(position).postRefresh(false, false);
		activity.getPage(position).setupFab(activity.fab);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
