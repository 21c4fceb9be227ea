/*
 * Dialog button handler that closes the main screen by finishing MainActivity, whichever button it
 * is attached to.
 */
package com.pridalio.sta;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final MainActivity mainActivity;

    ExitDialogListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        mainActivity.finish();
    }
}
