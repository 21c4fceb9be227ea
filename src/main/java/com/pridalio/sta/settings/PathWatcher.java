/*
 * Checks the typed path against the backup mode, and for a path that does not suit the mode it
 * shows an error and disables the proceed button. The check runs in onTextChanged, which
 * RadioModeListener also triggers by setting the text again after a mode change.
 */
package com.pridalio.sta.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;

import org.apache.commons.io.FilenameUtils;

import java.io.File;

class PathWatcher implements TextWatcher {

    final BackUpToolsActivity activity;
    final TextInputLayout pathLayout;
    final Button okButton;

    PathWatcher(BackUpToolsActivity activity, TextInputLayout pathLayout, Button okButton) {
        this.activity = activity;
        this.pathLayout = pathLayout;
        this.okButton = okButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        File pathIn = new File(s.toString());
        boolean showError = false;
        // Create: the target must not yet exist, and its parent folder must. "/sdcard/x.sback"
        // passes when /sdcard exists and the file does not; a bare "x.sback" has no parent and
        // fails.
        if (activity.mode == 1) {

            showError = pathIn.exists();
            if (pathIn.getParent() == null || !new File(pathIn.getParent()).exists()) {

                showError = true;
            }
        } else if (activity.mode == 2) {

            // Restore: the path must be an existing regular file whose extension is "sback".
            showError = !pathIn.exists();
            if (!pathIn.isFile()) {

                showError = true;
            }
            if (!FilenameUtils.getExtension(pathIn.toString()).equals("sback")) {

                showError = true;
            }
        }

        // When mode is neither 1 nor 2, showError stays false and the button is enabled.
        if (showError) {

            pathLayout.setErrorEnabled(true);
            pathLayout.setError(activity.getString(R.string.chooseAnotherPath));
            okButton.setEnabled(false);
        } else {

            pathLayout.setErrorEnabled(false);
            pathLayout.setError(null);
            okButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
