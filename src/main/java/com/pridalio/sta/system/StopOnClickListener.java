package com.pridalio.sta.system;

import android.content.DialogInterface;

class StopOnClickListener implements DialogInterface.OnClickListener {
	
	final CopyProgressDialog outer;
	
	StopOnClickListener(final CopyProgressDialog outer) {
		this. outer = outer;
	}
	
	@Override
	public void onClick(DialogInterface p1, int p2) {
		// The static ready flag is cleared before stopping, so FileListAdapter binds rows normally
		// again.
		CopyProgressDialog.ready = false;
		outer.stop();
	}
}
