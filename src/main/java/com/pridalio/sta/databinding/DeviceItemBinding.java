/*
 * Holds the views of one row in the network devices list: a card with the interface name, a
 * summary and a switch showing the device status. The row adapter builds it from the views of an
 * inflated row.
 */
package com.pridalio.sta.databinding;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

/** Binding of layout/item_rv_netdevice (a network-devices row). */
public final class DeviceItemBinding implements ViewBinding {
    public final MaterialCardView root;
    /**
     * SwitchMaterial, so the status shows as on or off and the user can flip it.
     */
    public final SwitchMaterial deviceStatus;
    public final TextView interfaceName;
    public final TextView summary;

    public DeviceItemBinding(MaterialCardView root, SwitchMaterial deviceStatus, TextView interfaceName, TextView summary) {
        this.root = root;
        this.deviceStatus = deviceStatus;
        this.interfaceName = interfaceName;
        this.summary = summary;
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }
}
