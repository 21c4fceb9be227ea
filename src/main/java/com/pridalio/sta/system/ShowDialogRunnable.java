package com.pridalio.sta.system;

class ShowDialogRunnable implements Runnable {
	
	final FileDeleteTask parent;
	
	ShowDialogRunnable(final FileDeleteTask parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
	// Shows the error dialog using the fragment's activity. It is wrapped as a Runnable so it can be
	// posted.
	parent.parent.owner.fragment.utilHelper.showErrorMessage(parent.parent.owner.fragment.getActivity());	
	}
}
