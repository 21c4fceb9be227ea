/*
 * Saves the editor's text as the hosts file. It writes the text with pathConfig to a hosts file
 * under hosts_editor, then uses fileOps to move basePath plus that path onto hostsFilePath. It
 * sets permissions on the result and then closes the working dialog.
 */
package com.pridalio.sta.root;

import android.widget.EditText;

import com.pridalio.sta.tools.FileUtils;

import java.io.File;

class SaveHostsRunnable implements Runnable {
    final HostsEditorActivity activity;
    final EditText input;

    SaveHostsRunnable(HostsEditorActivity hostsEditorActivity, EditText editText) {
        this.activity = hostsEditorActivity;
        this.input = editText;
    }

    @Override
    public void run() {
        this.activity.pathConfig.writeFileContent(new File(FileUtils.ROOT + "/hosts_editor/hosts"), this.input.getText().toString(), false, true);
        this.activity.fileOps.moveFile(new StringBuilder(String.valueOf(FileUtils.basePath)).append(FileUtils.ROOT).append("/hosts_editor/hosts").toString(), this.activity.hostsFilePath);
        // Permissions are set after the move, so they apply to the file in its final place. 0644
        // lets everyone read it and only the owner write it.
        this.activity.fileOps.changePermissions("0644", this.activity.hostsFilePath);
        this.activity.taskRunner.workingDialog.dismiss();
    }
}
