/*
 * Validates the go-to-path dialog's input on every edit. A path that doesn't exist, or that names
 * a regular file, shows a "path not found" error and disables the dialog's positive button. An
 * existing folder clears the error and re-enables the button.
 */
package com.pridalio.sta.system;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;

import java.io.File;

class PathTextWatcher implements TextWatcher {

    final FileManagerActivity activity;

    final TextInputLayout errorLayout;
    final AlertDialog dialog;

    PathTextWatcher(FileManagerActivity activity, TextInputLayout errorLayout, AlertDialog dialog) {
        this.activity = activity;
        this.errorLayout = errorLayout;
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        File file = new File(s.toString());
        boolean invalidPath = !file.exists() || file.isFile();
        if (invalidPath) {
            errorLayout.setErrorEnabled(true);
            errorLayout.setError(activity.getString(R.string.pathNotFound));
            // getButton has no button to return before the dialog is shown, so edits are expected
            // only after show().
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        } else {
            errorLayout.setErrorEnabled(false);
            // Turning off the error flag as well as clearing the message removes the error line
            // and the space it took.
            errorLayout.setError(null);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
        }
    }

    /**
     * Only onTextChanged is needed; the other two callbacks are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
