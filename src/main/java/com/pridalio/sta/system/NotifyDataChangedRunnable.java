/*
 * Tells the list adapter of the fragment reached through the delete task to redraw every row.
 */
package com.pridalio.sta.system;

class NotifyDataChangedRunnable implements Runnable {
	final FileDeleteTask parent;
	
	NotifyDataChangedRunnable(final FileDeleteTask parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.parent.owner.fragment.list.getAdapter().notifyDataSetChanged();
	}
}
