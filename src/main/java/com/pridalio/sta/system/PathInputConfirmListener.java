/*
 * Positive-button handler of the go-to-path dialog. It sets the current page's folder to the typed
 * path, reloads that page, and dismisses the dialog held in its field rather than the interface
 * passed in.
 */
package com.pridalio.sta.system;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

class PathInputConfirmListener implements DialogInterface.OnClickListener {

    final FileManagerActivity activity;

    final EditText pathInput;
    final AlertDialog dialog;

    PathInputConfirmListener(FileManagerActivity activity, EditText pathInput, AlertDialog dialog) {
        this.activity = activity;
        this.pathInput = pathInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The path is not checked here; the text watcher disables this button for missing paths
        // and regular files.
        activity.currentPage().currentDir = new File(pathInput.getText().toString());
        activity.currentPage().loadDirectory(false, false, true);
        this.dialog.dismiss();
    }
}
