/*
 * Answers a click in the note's options dialog by asking for confirmation in a second dialog: "no"
 * just closes it, while "yes" hands over to DeleteNoteListener, which reaches the note name, row
 * holder and activity through this listener's owner.
 */
package com.pridalio.sta.additionally;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.pridalio.sta.R;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final NoteItemClickListener owner;

    ConfirmDeleteListener(NoteItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.adapter.activity);
        builder.setTitle(R.string.ad_t_attention);
        builder.setMessage(R.string.ad_msg_ays);
        builder.setNegativeButton(R.string.no, null);
        builder.setPositiveButton(R.string.yes, new DeleteNoteListener(this));
        builder.show();

    }
}
