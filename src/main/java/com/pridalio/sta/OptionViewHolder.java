/*
 * Holds one option row's view, plus the adapter that made it, so click handlers bound to the row
 * can reach the adapter.
 */
package com.pridalio.sta;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one option row; OptionsAdapter binds it through itemView.
 */
class OptionViewHolder extends RecyclerView.ViewHolder {

    final OptionsAdapter adapter;

    OptionViewHolder(OptionsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
