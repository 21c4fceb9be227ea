/*
 * Wraps one battery row's TextView for RecyclerView and keeps a reference to its adapter; toString
 * only defers to the parent class.
 */
package com.pridalio.sta.system;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class BatteryViewHolder extends RecyclerView.ViewHolder {

    final BatteryAdapter adapter;
    BatteryViewHolder(BatteryAdapter adapter, View item) {
        super(item);
        this.adapter = adapter;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
