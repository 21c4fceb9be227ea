package com.pridalio.sta.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of layout script_manager_screen (the script manager of the later version; the program's script_manager has other ids); the screen builds it from the inflated views.
 */
public final class ScriptManagerBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final BannerBinding banner;
    public final FloatingActionButton fab;
    public final TabLayout tabs;
    public final MaterialToolbar toolbar;
    public final ViewPager2 viewPager2;

    public ScriptManagerBinding(CoordinatorLayout root, BannerBinding banner, FloatingActionButton fab, TabLayout tabs, MaterialToolbar toolbar, ViewPager2 viewPager2) {
        this.root = root;
        this.banner = banner;
        this.fab = fab;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.viewPager2 = viewPager2;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
