package com.pridalio.sta.system;

import android.content.DialogInterface;

/**
 * Dismissal clears both paths; choice returns to 0, as on cancel, only while uiReady is set.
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
        if (this.dialog.uiReady) {
            this.dialog.choice = 0;
        }
    }
}
