package com.pridalio.sta.system;

import android.content.DialogInterface;

/**
 * Dismissal clears both paths; while rememberChoice is set and no button has recorded a choice, choice
 * becomes 0, as on cancel.
 */
class ClearStateOnDismissListener implements DialogInterface.OnDismissListener {
    final CopyProgressDialog dialog;

    ClearStateOnDismissListener(CopyProgressDialog parent) {
        this.dialog = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog2) {
        this.dialog.replaceDialogClosed = true;
        this.dialog.destPath = null;
        this.dialog.srcPath = null;
        // The buttons' listeners run before this one, so a Yes or No already recorded is kept.
        if (this.dialog.rememberChoice && this.dialog.choice == -1) {
            this.dialog.choice = 0;
        }
    }
}
