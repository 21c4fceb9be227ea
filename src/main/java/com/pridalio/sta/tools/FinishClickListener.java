/*
 * Dialog click handler that finishes the given activity. It ignores the dialog and the button
 * index, so declining leaves no way to stay on the current screen.
 */
package com.pridalio.sta.tools;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancel button of the "pro version only" dialog: the screen is left.
 */
class FinishClickListener implements DialogInterface.OnClickListener {

    final DialogHelper dialogHelper;
    final Activity activity;

    FinishClickListener(DialogHelper dialogHelper, Activity activity) {
        this.dialogHelper = dialogHelper;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
