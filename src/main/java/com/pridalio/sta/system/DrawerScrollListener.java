/*
 * Changes a DrawerLayout's lock mode from a RecyclerView's scroll state. Any non-idle state,
 * dragging or settling, locks the drawer open, and returning to idle unlocks it again.
 */
package com.pridalio.sta.system;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

class DrawerScrollListener extends RecyclerView.OnScrollListener {

	final FileManagerActivity activity;
	final DrawerLayout drawer;

	DrawerScrollListener(FileManagerActivity activity, DrawerLayout drawer) {
		this.activity = activity;
		this.drawer = drawer;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);

		// Keep the drawer locked open while the list is scrolling
		drawer.setDrawerLockMode(newState != RecyclerView.SCROLL_STATE_IDLE ? DrawerLayout.LOCK_MODE_LOCKED_OPEN : DrawerLayout.LOCK_MODE_UNLOCKED);
	}
}
