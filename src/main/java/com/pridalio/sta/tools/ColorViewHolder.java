/*
 * Minimal holder that wraps a swatch view and keeps a reference to the adapter that created it.
 */
package com.pridalio.sta.tools;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ColorViewHolder extends RecyclerView.ViewHolder {
    final ColorPaletteAdapter adapter;

    ColorViewHolder(ColorPaletteAdapter a, View view) {
        super(view);
        adapter = a;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
