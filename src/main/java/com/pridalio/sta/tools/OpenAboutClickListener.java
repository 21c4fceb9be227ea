/*
 * Dialog click handler that opens AboutActivity with an explicit intent started from the given
 * activity.
 */
package com.pridalio.sta.tools;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.pridalio.sta.AboutActivity;

/**
 * Purchase button of the "pro version only" dialog: opens the about screen, where the pro version
 * is bought.
 */
class OpenAboutClickListener implements DialogInterface.OnClickListener {

    final DialogHelper dialogHelper;
    final Activity activity;

    OpenAboutClickListener(DialogHelper dialogHelper, Activity activity) {
        this.dialogHelper = dialogHelper;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The current activity is not finished, so backing out of the about screen returns to it.
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }
}
