/*
 * Starts the backup from the dialog's Create button. It shows the activity's working dialog with a
 * please-wait message and passes it a BackupPartitionRunnable built from this listener, which
 * reaches the path field through it.
 */
package com.pridalio.sta.root;

import android.content.DialogInterface;
import android.widget.EditText;

import com.pridalio.sta.R;

final class BackupConfirmListener implements DialogInterface.OnClickListener
{
    final BackupClickListener owner;
    final EditText pathInput;
    BackupConfirmListener(BackupClickListener owner, EditText pathInput)
    {
        this.owner      = owner;
        this.pathInput  = pathInput;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        // The path text is read only when BackupPartitionRunnable runs, not at this click.
        owner.owner.taskRunner.showWorkingDialog(owner.owner, owner.owner.getString(R.string.pleaseWait),
                new BackupPartitionRunnable(this));
    }
}
