package com.pridalio.sta.databinding;

import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding of layout parted; the list (id list) is held as partitionList; the screen builds it from the inflated views.
 */
public final class PartedBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final BannerBinding banner;
    public final TextView binaryVersion;
    public final TextView blockPath;
    public final RecyclerView partitionList;
    public final TextView memoryModel;
    public final TextView partitionTableType;
    public final TextView sectorSize;
    public final MaterialToolbar toolbar;

    public PartedBinding(CoordinatorLayout root, BannerBinding banner, TextView binaryVersion, TextView blockPath, RecyclerView partitionList, TextView memoryModel, TextView partitionTableType, TextView sectorSize, MaterialToolbar toolbar) {
        this.root = root;
        this.banner = banner;
        this.binaryVersion = binaryVersion;
        this.blockPath = blockPath;
        this.partitionList = partitionList;
        this.memoryModel = memoryModel;
        this.partitionTableType = partitionTableType;
        this.sectorSize = sectorSize;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
