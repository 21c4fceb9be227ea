/*
 * Keeps the battery list current: each ACTION_BATTERY_CHANGED broadcast replaces the fragment's
 * stored intent and makes the adapter rebind all rows from it.
 */
package com.pridalio.sta.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

class BatteryReceiver extends BroadcastReceiver{

    final BatteryFragment fragment;

    BatteryReceiver(BatteryFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Needs the fragment's RecyclerView and adapter in place; requireNonNull throws if no adapter
     * is set.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.batteryIntent = intent;
        //Store the latest battery state and refresh the list.
        Objects.requireNonNull(fragment.recyclerView.getAdapter()).notifyDataSetChanged();
    }
}
