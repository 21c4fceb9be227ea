/*
 * Adds a batch of errors to a CopyProgressDialog's running errorCount, then rewrites its errors
 * label with the error title, a colon, a space and the new total.
 */
package com.pridalio.sta.system;

import com.pridalio.sta.R;

class AddErrorCountRunnable implements Runnable {
    final int amount;
    final CopyProgressDialog dialog;

    AddErrorCountRunnable(CopyProgressDialog parent, int errorsAmount) {
        this.dialog = parent;
        this.amount = errorsAmount;
    }

    @Override
    public void run() {
        this.dialog.errorCount += this.amount;
        this.dialog.errorsView.setText(this.dialog.getString(R.string.ad_t_error).concat(this.dialog.pathRules.colon).concat(this.dialog.pathRules.space).concat(String.valueOf(this.dialog.errorCount)));
    }
}
