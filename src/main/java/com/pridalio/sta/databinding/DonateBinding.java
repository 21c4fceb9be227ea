/*
 * Holds the root and toolbar of the donate screen. The layout's other content is not referenced
 * here.
 */
package com.pridalio.sta.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/** Binding of layout/donate (its fragment2 holds DonatePreferenceFragmentCompat). */
public final class DonateBinding implements ViewBinding {
    /**
     * The root that is set as the screen's content.
     */
    public final CoordinatorLayout root;
    public final MaterialToolbar toolbar;

    public DonateBinding(CoordinatorLayout root, MaterialToolbar toolbar) {
        this.root = root;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
