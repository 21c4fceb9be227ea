package com.pridalio.sta.system;

class ShowDialogRunnable implements Runnable {
	
	final FileDeleteTask parent;
	
	ShowDialogRunnable(final FileDeleteTask parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
	// Requests access using the fragment's activity. It is wrapped as a Runnable so it can be
	// posted.
	parent.parent.parent.outer.utilHelper.requestAccess(parent.parent.parent.outer.getActivity());	
	}
}
