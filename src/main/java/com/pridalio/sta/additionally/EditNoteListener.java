/*
 * Opens NotesEditActivity for the note that was clicked by passing its folder name in the intent.
 */
package com.pridalio.sta.additionally;

import android.content.DialogInterface;
import android.content.Intent;

class EditNoteListener implements DialogInterface.OnClickListener {
    final NoteItemClickListener owner;

    EditNoteListener(NoteItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(owner.adapter.activity, NotesEditActivity.class);
        // The key must match what NotesEditActivity reads, and the value is the folder name under
        // the notes directory.
        i.putExtra("currentDir", owner.noteName);
        owner.adapter.activity.startActivity(i);
    }
}
