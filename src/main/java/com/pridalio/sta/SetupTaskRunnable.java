/*
 * Runs MainActivity's setup, then creates the license file through its security helper, in that
 * order. It then hands DismissProgressRunnable to runOnUiThread, so the permission request and
 * dialog dismissal happen on the UI thread.
 */
package com.pridalio.sta;

class SetupTaskRunnable implements Runnable {

    final PleaseWaitDialogListener dialogListener;

    SetupTaskRunnable(PleaseWaitDialogListener pleaseWaitDialogListener) {
        this.dialogListener = pleaseWaitDialogListener;
    }

    @Override
    public void run() {
        this.dialogListener.mainActivity.setup();
        this.dialogListener.mainActivity.security.createLicenseFile();
        this.dialogListener.mainActivity.runOnUiThread(new DismissProgressRunnable(this));
    }
}
