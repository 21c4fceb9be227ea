package com.pridalio.sta.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/** Binding of layout/operations_manager. */
public final class OperationsBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final BannerBinding banner;
    public final MaterialToolbar toolbar;

    public OperationsBinding(CoordinatorLayout root, BannerBinding banner, MaterialToolbar toolbar) {
        this.root = root;
        this.banner = banner;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
