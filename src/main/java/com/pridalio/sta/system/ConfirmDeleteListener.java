/*
 * Handles the Yes answer of the delete confirmation. It shows the fragment's working dialog with
 * the deleting text and hands it a FileDeleteTask, which reaches the fragment back through owner.
 */
package com.pridalio.sta.system;

import android.content.DialogInterface;

import com.pridalio.sta.R;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener owner;

    ConfirmDeleteListener(DeleteClickListener parent) {
        this.owner = parent;
    }

    @Override
    public void onClick(DialogInterface inter, int rcode) {
        this.owner.fragment.utilHelper.showWorkingDialog(this.owner.fragment.getActivity(), this.owner.fragment.getString(R.string.deleting), new FileDeleteTask(this));
    }
}
