/*
 * Shows the please-wait working dialog and hands it a BackupRunnable, which does the backup or
 * restore for the current mode and dismisses that dialog when it ends.
 */
package com.pridalio.sta.settings;

import android.view.View;

import com.pridalio.sta.R;

class StartBackupClickListener implements View.OnClickListener {

    final BackUpToolsActivity activity;

    StartBackupClickListener(BackUpToolsActivity backUpToolsActivity) {

        activity = backUpToolsActivity;
    }

    @Override
    public void onClick(View v) {

        activity.progress.showWorkingDialog(activity, activity.getString(R.string.pleaseWait), new BackupRunnable(this));
    }
}
