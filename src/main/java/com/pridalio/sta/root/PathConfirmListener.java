/*
 * A click hands a new WriteBlockRunnable, built with this listener and so with the input field, to
 * the task runner's working dialog.
 */
package com.pridalio.sta.root;

import android.content.DialogInterface;
import android.widget.EditText;

import com.pridalio.sta.R;

/**
 * Confirms the image path and writes it to the partition behind a wait dialog.
 */
final class PathConfirmListener implements DialogInterface.OnClickListener
{
    final FlashPartitionClickListener owner;
    /**
     * WriteBlockRunnable reaches this field through the listener it is given.
     */
    final EditText input;
    PathConfirmListener(FlashPartitionClickListener owner, EditText input)
    {
        this.owner  = owner;
        this.input  = input;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        // The path text is read only when WriteBlockRunnable runs, not at this click.
        owner.owner.taskRunner.showWorkingDialog(owner.owner, owner.owner.getString(R.string.pleaseWait),
                new WriteBlockRunnable(this));
    }
}
