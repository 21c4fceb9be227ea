package com.pridalio.sta.root;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds only its view and the owning FontListAdapter.
 */
class FontViewHolder extends RecyclerView.ViewHolder {

    final FontListAdapter owner;

    FontViewHolder(FontListAdapter owner, View i) {
        super(i);
        this.owner = owner;
    }

}
