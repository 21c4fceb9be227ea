package com.pridalio.sta.system;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds only its DeviceInfoAdapter2. The row view itself is the item passed in.
 */
class StatsViewHolder extends RecyclerView.ViewHolder {

    final DeviceInfoAdapter2 adapter;
    StatsViewHolder(DeviceInfoAdapter2 adapter, View item) {
        super(item);
        this.adapter = adapter;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
