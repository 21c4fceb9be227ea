package com.pridalio.sta.system;

import android.content.DialogInterface;

/**
 * Confirm answer: overwrite on, and choice 1 is recorded only while rememberChoice is set.
 */
class ConfirmChoiceListener implements DialogInterface.OnClickListener {
    final CopyProgressDialog dialog;

    ConfirmChoiceListener(CopyProgressDialog parent) {
        this.dialog = parent;
    }

    @Override
    public void onClick(DialogInterface dialog2, int which) {
        this.dialog.overwrite = true;
        if (this.dialog.rememberChoice) {
            this.dialog.choice = 1;
        }
    }
}
