/*
 * Opens a dialog asking where to write a partition backup image. PathTextWatcher checks each edit
 * and enables or disables the Create button. Confirming passes the EditText on to
 * BackupConfirmListener.
 */
package com.pridalio.sta.root;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;

final class BackupClickListener implements View.OnClickListener
{
    final PartitionManagerPartitionDetailsActivity owner;
    BackupClickListener(PartitionManagerPartitionDetailsActivity owner){this.owner = owner;}

    @Override
    public void onClick(View view)
    {
        final View rootView         = owner.theme.createEditTextLayout(owner);
        final TextInputLayout til   = (TextInputLayout) rootView;
        til.setHint(owner.getString(R.string.path));
        final EditText pathToFile   = til.findViewById(R.id.til_with_et_et);

        final AlertDialog.Builder rmDialog = new AlertDialog.Builder(owner);
        rmDialog.setTitle(R.string.create_backup);
        rmDialog.setView(til);
        rmDialog.setNegativeButton(android.R.string.cancel, null);
        rmDialog.setPositiveButton(R.string.create, new BackupConfirmListener(this, pathToFile));
        final AlertDialog dialog    = rmDialog.create();
        // The dialog is shown before the watcher is attached, because PathTextWatcher calls
        // getButton on this dialog.
        dialog.show();

        pathToFile.addTextChangedListener(new PathTextWatcher(this, til, dialog));
        // The default text is set after the watcher is attached, so validation runs at once. The
        // button starts enabled only if the suggested path is usable, for example when no file
        // with that name exists yet.
        pathToFile.setText("/sdcard/" + owner.deviceName + ".img");
    }
}
