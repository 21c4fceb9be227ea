/*
 * Holds the views of the apps-manager modes screen: toolbar, banner and the list of modes. The
 * caller builds it from inflated views, since there is no bind method.
 */
package com.pridalio.sta.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/** Binding of layout/apps_manager_modes. */
public final class AppsManagerModesBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final BannerBinding banner;
    public final RecyclerView list;
    public final MaterialToolbar toolbar;

    /**
     * The banner comes in as a binding that has already been built, usually by BannerBinding.bind
     * on the included view.
     */
    public AppsManagerModesBinding(CoordinatorLayout root, BannerBinding banner, RecyclerView list, MaterialToolbar toolbar) {
        this.root = root;
        this.banner = banner;
        this.list = list;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
