package com.pridalio.sta.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding of layout partitions_manager_screen (the partitions list of the later version; the program's partitions_manager has other ids); the screen builds it from the inflated views.
 */
public final class PartitionsManagerBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final BannerBinding banner;
    public final RecyclerView partitionsList;
    public final MaterialToolbar toolbar;

    public PartitionsManagerBinding(CoordinatorLayout root, BannerBinding banner, RecyclerView partitionsList, MaterialToolbar toolbar) {
        this.root = root;
        this.banner = banner;
        this.partitionsList = partitionsList;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
