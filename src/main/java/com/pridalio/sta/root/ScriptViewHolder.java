/*
 * Wraps one row view for RecyclerView and caches no child views, so code that binds a row must
 * look them up in itemView.
 */
package com.pridalio.sta.root;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds only its view and the owning FileListAdapter.
 */
class ScriptViewHolder extends RecyclerView.ViewHolder {

    final FileListAdapter owner;

    ScriptViewHolder(FileListAdapter owner, View i) {
        super(i);
        this.owner = owner;
    }

}
