/*
 * Reacts to a row switch of the network-devices list by running ifconfig for that row's interface,
 * then reloading the devices and redrawing the whole list.
 */
package listeners;

import android.widget.CompoundButton;

import com.pridalio.sta.system.NetDevicesManagerActivity;

import common.DeviceViewHolder;
import shell.DeviceInfo;
import shell.ShellUtils;

/**
 * Row switch of the network-devices screen: takes the row's interface up or down through the root
 * shell, then reloads the list so every row shows the interfaces' real state.
 */
public final class DeviceStatusListener implements CompoundButton.OnCheckedChangeListener {
    public final NetDevicesManagerActivity activity;
    public final DeviceViewHolder<?> holder;

    public DeviceStatusListener(NetDevicesManagerActivity activity, DeviceViewHolder<?> holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // -1 while the row is detached or being rebound, and nothing is changed then.
        int position = holder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        // The adapter position indexes devicesArray directly, so the adapter must show the devices
        // in the same order.
        DeviceInfo device = activity.ifConfigManager().devicesArray.get(position);
        // Binding a row sets the switch to the state read; only a change by the user runs ifconfig.
        if (device.up == isChecked) {
            return;
        }
        // The interface name is single-quoted for the shell.
        ShellUtils.exec("ifconfig '" + device.name + "' " + (isChecked ? "up" : "down"), null);
        activity.ifConfigManager().load(null);
        activity.devicesList().getAdapter().notifyDataSetChanged();
    }
}
