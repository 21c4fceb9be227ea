/*
 * Row holder for the notes list that keeps its NotesAdapter, so row listeners can reach the
 * adapter's activity.
 */
package com.pridalio.sta.additionally;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class NoteViewHolder extends RecyclerView.ViewHolder {

    final NotesAdapter adapter;

    NoteViewHolder(NotesAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
