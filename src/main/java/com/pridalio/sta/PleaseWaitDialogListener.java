/*
 * Starts the setup when its dialog button is pressed. It shows MainActivity's working dialog with
 * the please-wait text and gives it a SetupTaskRunnable, which runs the setup and later dismisses
 * that same dialog.
 */
package com.pridalio.sta;

import android.content.DialogInterface;

class PleaseWaitDialogListener implements DialogInterface.OnClickListener {

    final MainActivity mainActivity;

    PleaseWaitDialogListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.mainActivity.dialogHelper.showWorkingDialog(this.mainActivity, this.mainActivity.getString(R.string.pleaseWait), new SetupTaskRunnable(this));
    }
}
