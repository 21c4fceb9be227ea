/*
 * Holds one row view of the boot animation list and keeps a link back to the adapter that made it.
 */
package com.pridalio.sta.root;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class CommandViewHolder extends RecyclerView.ViewHolder {

    final BootAnimListAdapter owner;

    CommandViewHolder(BootAnimListAdapter owner, View i) {
        super(i);
        this.owner = owner;
    }


}
