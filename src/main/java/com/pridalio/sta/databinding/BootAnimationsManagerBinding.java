/*
 * Holds the views of the boot animations manager: toolbar, banner, and a tab row that goes with a
 * ViewPager2 of pages. The caller builds it from views it has already inflated and looked up.
 */
package com.pridalio.sta.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

/** Binding of layout/bootanim_manager. */
public final class BootAnimationsManagerBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final BannerBinding banner;
    public final ViewPager2 pages;
    public final TabLayout tabs;
    public final MaterialToolbar toolbar;

    /**
     * The tabs and pages are passed separately, so the caller must connect them, for example with
     * a TabLayoutMediator, for the tabs to follow paging.
     */
    public BootAnimationsManagerBinding(CoordinatorLayout root, BannerBinding banner, ViewPager2 pages, TabLayout tabs,
                                        MaterialToolbar toolbar) {
        this.root = root;
        this.banner = banner;
        this.pages = pages;
        this.tabs = tabs;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
