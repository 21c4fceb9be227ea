/*
 * Final step of the setup sequence, posted to the UI thread. It calls requestPermissions on
 * MainActivity's security helper, then dismisses the working dialog opened by
 * PleaseWaitDialogListener, reaching MainActivity through the chain of back-references.
 */
package com.pridalio.sta;

class DismissProgressRunnable implements Runnable {

    final SetupTaskRunnable setupRunnable;

    DismissProgressRunnable(SetupTaskRunnable setupTaskRunnable) {
        this.setupRunnable = setupTaskRunnable;
    }

    @Override
    public void run() {
        this.setupRunnable.dialogListener.mainActivity.security.requestPermissions(this.setupRunnable.dialogListener.mainActivity);
        this.setupRunnable.dialogListener.mainActivity.dialogHelper.workingDialog.dismiss();
    }
}
