/*
 * Holds the views of the network devices screen: toolbar, banner and the devices list. The rows of
 * that list use DeviceItemBinding.
 */
package com.pridalio.sta.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/** Binding of layout/net_devices. */
public final class NetDevicesBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final BannerBinding banner;
    public final RecyclerView devicesList;
    public final MaterialToolbar toolbar;

    /**
     * The caller must pass a banner binding that is already bound, along with the views it has
     * looked up.
     */
    public NetDevicesBinding(CoordinatorLayout root, BannerBinding banner, RecyclerView devicesList, MaterialToolbar toolbar) {
        this.root = root;
        this.banner = banner;
        this.devicesList = devicesList;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
