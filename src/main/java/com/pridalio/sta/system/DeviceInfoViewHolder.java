/*
 * Adds only the adapter reference to the base holder. toString defers to RecyclerView.ViewHolder's
 * own, which reports the holder's position and state.
 */
package com.pridalio.sta.system;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for the device info list; keeps the adapter that created it.
 */
class DeviceInfoViewHolder
  extends RecyclerView.ViewHolder
{
  final DeviceInfoAdapter adapter;

  DeviceInfoViewHolder(DeviceInfoAdapter paramDeviceInfoAdapter, View paramView)
  {
    super(paramView);
    adapter = paramDeviceInfoAdapter;
  }
  
  @Override
  public String toString()
  {
    return super.toString();
  }
}
