/*
 * Lists the note folders in NotesActivity.notes. Each bind reads a folder's name, description and
 * accent files and sets a new click listener, so recycled rows always match their current note.
 * The item count comes from the live list, so the adapter must be notified when that list changes.
 */
package com.pridalio.sta.additionally;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;

import java.io.File;

/**
 * One row per note folder in NotesActivity.notes: the name in the note's accent colour and the
 * description. Tapping a row opens the edit/delete choice.
 */
class NotesAdapter extends RecyclerView.Adapter<NoteViewHolder> {

    final NotesActivity activity;

    NotesAdapter(NotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The size is read from the activity's list on each call, not cached.
        return activity.notes.size();
    }

    @NonNull
    @Override
    public NoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = activity.getLayoutInflater().inflate(R.layout.item_rv_note, parent, false);
        // Cards are styled once, when a view is created, not on every bind.
        activity.theme.styleCardViews((CardView) row);
        return new NoteViewHolder(this, row);
    }

    @Override
    public void onBindViewHolder(@NonNull NoteViewHolder holder, int position) {
        // The entry is a note's folder; its files are looked up inside it by name.
        File note = activity.notes.get(position);
        TextView name = holder.itemView.findViewById(R.id.item_rv_note_name);
        TextView description = holder.itemView.findViewById(R.id.item_rv_note_description);
        activity.theme.applyTextViewColors(name, description);
        // The files NotesCreateActivity writes: name and description through the codec (read back
        // with a line break at the end; null while a new note is still being written), the accent
        // colour as plain text.
        String nameText = activity.fileHelper.readFileContent(new File(note, "name.data"), true, false);
        String descriptionText = activity.fileHelper.readFileContent(new File(note, "th.data"), true, false);
        // trim removes the trailing line break, so "Shopping\n" shows as "Shopping". A null file
        // content leaves the view empty.
        name.setText(nameText == null ? null : nameText.trim());
        description.setText(descriptionText == null ? null : descriptionText.trim());
        String accent = activity.fileHelper.readFileContent(new File(note, "accent.data"), false, false);
        // The accent is applied after the theme colours, so it overrides them; with no accent
        // file, the name keeps what applyTextViewColors set.
        if (accent != null) {
            name.setTextColor(Color.parseColor(accent));
        }
        // The listener is set again on every bind because holders are recycled; it carries the
        // folder name of the note bound now.
        holder.itemView.setOnClickListener(new NoteItemClickListener(this, note.getName(), holder));
    }
}
