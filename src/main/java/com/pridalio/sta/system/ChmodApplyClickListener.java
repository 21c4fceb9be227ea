package com.pridalio.sta.system;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class ChmodApplyClickListener implements View.OnClickListener {
    final PermissionsClickListener owner;
    final AlertDialog dialog;

    ChmodApplyClickListener(PermissionsClickListener owner,
                            AlertDialog dialog) {

        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * The mode text is passed to shell.changePermissions as typed, even when empty. The dialog closes after
     * the call returns.
     */
    @Override
    public void onClick(View v) {
        this.owner.holder.tab.fragment.shell.changePermissions(
                this.owner.holder.tab.fragment.numericalInput.getText()
                        .toString(), this.owner.file.toString());

        this.dialog.dismiss();
    }
}
