package com.pridalio.sta.system;

import android.widget.CompoundButton;

class DontAskAgainListener implements CompoundButton.OnCheckedChangeListener {
	
	final RewriteConfirmRunnable parent;
	
	DontAskAgainListener(final RewriteConfirmRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onCheckedChanged(final CompoundButton p1, final boolean newState) {
		// The checkbox state is written straight to outer.rememberChoice, so unticking it clears the flag
		// again.
		parent.outer.rememberChoice = newState;
	}
}
