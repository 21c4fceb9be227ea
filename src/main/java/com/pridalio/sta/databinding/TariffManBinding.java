package com.pridalio.sta.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;

/** Binding of layout/tariff_man. */
public final class TariffManBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final MaterialToolbar toolbar;
    public final ViewPager2 viewPager;

    public TariffManBinding(CoordinatorLayout root, MaterialToolbar toolbar, ViewPager2 viewPager) {
        this.root = root;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
