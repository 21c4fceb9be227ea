/*
 * Opens an alert dialog for one row of the logs list, titled with the log file's name and showing
 * its content read at click time; the position is fixed when the row is bound.
 */
package com.pridalio.sta.settings;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class LogClickListener implements View.OnClickListener {

    final LogsAdapter adapter;
    final int position;

    LogClickListener(LogsAdapter logsAdapter, int position) {

        adapter = logsAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder logDialog = new AlertDialog.Builder(adapter.activity);
        logDialog.setTitle(adapter.activity.logFiles.get(position).getName());
        logDialog.setMessage(adapter.activity.fileUtils.readFileContent(adapter.activity.logFiles.get(position), false, false));
        logDialog.setPositiveButton(android.R.string.ok, null);
        logDialog.show();
    }
}
