/*
 * Checks the backup target path on each edit. When the path is unusable, it shows an error on the
 * layout and disables the dialog's positive button; otherwise it clears the error and enables the
 * button.
 */
package com.pridalio.sta.root;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;

import java.io.File;

final class PathTextWatcher implements TextWatcher
{
    final BackupClickListener owner;

    final TextInputLayout layout;
    final AlertDialog dialog;

    PathTextWatcher(BackupClickListener owner, TextInputLayout til, AlertDialog dialog)
    {
        this.owner  = owner;
        layout      = til;
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
        final boolean hasErrors;

        // For example, /sdcard/boot.img passes when /sdcard exists and boot.img does not. A bare
        // name like boot.img has no parent and fails.
        if (text != null)
        {
            final File blockFile    = new File(text.toString());
            final String parentPath = blockFile.getParent();

            // An existing file or a missing parent folder is not a valid target
            hasErrors = parentPath == null || blockFile.exists() | !new File(parentPath).exists();

        } else hasErrors = true;

        if (hasErrors)
        {
            layout.setErrorEnabled(true);
            layout.setError(owner.owner.getString(R.string.chooseAnotherPath));
            // The dialog must already be shown, or getButton has
            // nothing to return.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
        else
        {
            layout.setErrorEnabled(false);
            // Clearing both the error text and the error state removes a message left by an
            // earlier bad path.
            layout.setError(null);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        }
    }

    /**
     * Only onTextChanged does any work; this callback and afterTextChanged are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }
}
