package com.pridalio.sta.system;

import android.content.DialogInterface;

class StopOnClickListener implements DialogInterface.OnClickListener {
	
	final CopyProgressDialog outer;
	
	StopOnClickListener(final CopyProgressDialog outer) {
		this. outer = outer;
	}
	
	@Override
	public void onClick(DialogInterface p1, int p2) {
		// stop() waits for the static ready flag on this UI thread, so it is called only while a paste
		// still runs; the stopped task posts ScanDoneRunnable, which clears ready so FileListAdapter
		// binds rows normally again. After a finished paste ready is already cleared.
		if (CopyProgressDialog.ready) outer.stop();
	}
}
