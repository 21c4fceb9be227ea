/*
 * Starts a paste by showing a progress dialog whose FilePasteTask gets the clicked button, which
 * carries the queued pair's position tag.
 */
package com.pridalio.sta.system;

import android.view.View;

class PasteClickListener implements View.OnClickListener {
	
	final CopyMoveAdapter parent;
	
	PasteClickListener(final CopyMoveAdapter parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(final View view) {
		final CopyProgressDialog copyDialog = new CopyProgressDialog();
		copyDialog.task = new FilePasteTask(this, copyDialog, view);
		copyDialog.show(parent.outer.getSupportFragmentManager(), null);
	}
}
