package com.pridalio.sta.root;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds only its view and the owning FontListAdapter.
 */
class ScriptViewHolder2 extends RecyclerView.ViewHolder {

    final FontListAdapter owner;

    ScriptViewHolder2(FontListAdapter owner, View i) {
        super(i);
        this.owner = owner;
    }

}
