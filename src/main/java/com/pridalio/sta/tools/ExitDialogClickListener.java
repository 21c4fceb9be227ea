/*
 * Dialog click handler that ends the given activity. It does not check which button was pressed,
 * so it behaves the same on whatever button it is set on.
 */
package com.pridalio.sta.tools;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK button of the "not supported" error: the screen that cannot work is closed.
 */
class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final DialogHelper dialogHelper;
    final Activity activity;

    ExitDialogClickListener(DialogHelper dialogHelper, Activity activity) {
        this.dialogHelper = dialogHelper;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
