/*
 * Caches no child views, so AppsAdapter looks up the icon and text views in itemView on every
 * bind.
 */
package com.pridalio.sta.system;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds only the row view and its owning adapter.
 */
class AppViewHolder extends RecyclerView.ViewHolder {
    final AppsAdapter adapter;

    AppViewHolder(AppsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
