package com.pridalio.sta.system;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds only its SystemFilesAdapter. The row view itself is the item passed in.
 */
class StatsViewHolder extends RecyclerView.ViewHolder {

    final SystemFilesAdapter adapter;
    StatsViewHolder(SystemFilesAdapter adapter, View item) {
        super(item);
        this.adapter = adapter;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
