/*
 * Remounts the system partition read-write through the shell of the fragment reached from its
 * owning ChooseCommandListener's adapter.
 */
package com.pridalio.sta;

import android.view.View;

class RemountReadWriteListener implements View.OnClickListener {

	final ChooseCommandListener owner;// owner of this instance of class

	RemountReadWriteListener(ChooseCommandListener owner) {this.owner = owner;}

	@Override
	public void onClick(View v) {
		owner.adapter.fragment.shell.remountSystem("rw");
	}
}
