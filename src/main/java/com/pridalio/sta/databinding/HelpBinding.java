/*
 * Holds the root, toolbar and banner of the help screen. The help content itself is not
 * referenced.
 */
package com.pridalio.sta.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/** Binding of layout/help: toolbar, banner and the container of the help page. */
public final class HelpBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final BannerBinding banner;
    public final MaterialToolbar toolbar;

    /**
     * The banner must be a BannerBinding that is already bound.
     */
    public HelpBinding(CoordinatorLayout root, BannerBinding banner, MaterialToolbar toolbar) {
        this.root = root;
        this.banner = banner;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
