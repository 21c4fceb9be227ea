/*
 * Reads the hosts file at the activity's hostsFilePath, puts its text into the editor and then
 * closes the working dialog.
 */
package com.pridalio.sta.root;

import android.widget.EditText;

import java.io.File;

class LoadHostsRunnable implements Runnable {
    final HostsEditorActivity activity;
    final EditText input;

    LoadHostsRunnable(HostsEditorActivity hostsEditorActivity, EditText editText) {
        this.activity = hostsEditorActivity;
        this.input = editText;
    }

    @Override
    public void run() {
        String content = this.activity.pathConfig.readFileContent(new File(this.activity.hostsFilePath), false, false);
        // The text is set through runOnUiThread, because Android views may only be changed on the
        // UI thread.
        this.activity.runOnUiThread(new SetTextRunnable(this, content));
        this.activity.taskRunner.workingDialog.dismiss();
    }
}
