package com.pridalio.sta.system;

import com.pridalio.sta.R;

class IncrementErrorRunnable implements Runnable {
    final CopyProgressDialog dialog;

    IncrementErrorRunnable(CopyProgressDialog parent) {
        this.dialog = parent;
    }

    @Override
    public void run() {
        // The label reads the error title, a colon, a space and the
        // count.
        this.dialog.errorCount++;
        this.dialog.errorsView.setText(this.dialog.getString(R.string.ad_t_error).concat(this.dialog.pathRules.colon).concat(this.dialog.pathRules.space).concat(String.valueOf(this.dialog.errorCount)));
    }
}
