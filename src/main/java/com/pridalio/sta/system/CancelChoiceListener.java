package com.pridalio.sta.system;

import android.content.DialogInterface;

/**
 * Cancel answer: overwrite off, and choice 0 is recorded only while rememberChoice is set.
 */
class CancelChoiceListener implements DialogInterface.OnClickListener {
    final CopyProgressDialog dialog;

    CancelChoiceListener(CopyProgressDialog parent) {
        this.dialog = parent;
    }

    @Override
    public void onClick(DialogInterface dialog2, int which) {
        this.dialog.overwrite = false;
        if (this.dialog.rememberChoice) {
            this.dialog.choice = 0;
        }
    }
}
