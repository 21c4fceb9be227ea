/*
 * Handles a tap on a note row with a dialog titled with the row's shown name. Edit goes to
 * EditNoteListener and Delete to ConfirmDeleteListener; both receive this listener, so they can
 * reach the adapter and noteName.
 */
package com.pridalio.sta.additionally;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;

/**
 * Click on a note row: asks whether to edit or delete the note. noteName is the note's folder
 * name under notes.
 */
class NoteItemClickListener implements View.OnClickListener {

    final NotesAdapter adapter;
    final String noteName;
    final RecyclerView.ViewHolder holder;

    NoteItemClickListener(NotesAdapter adapter, String noteName, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.noteName = noteName;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The dialog's context is the adapter's activity, the notes screen itself.
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        // The title is read from the row's view, so it shows the trimmed name that
        // onBindViewHolder set.
        builder.setTitle(((TextView) holder.itemView.findViewById(R.id.item_rv_note_name)).getText());
        builder.setPositiveButton(R.string.Add_NA_b_edit, new EditNoteListener(this));
        builder.setNegativeButton(R.string.Add_NA_b_delete, new ConfirmDeleteListener(this));
        builder.show();
    }
}
