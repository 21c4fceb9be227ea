/*
 * Holds the views of one apps-manager list screen: toolbar, banner, app list and progress bar.
 * They are bound from a view that has already been inflated.
 */
package com.pridalio.sta.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.pridalio.sta.R;

/** Binding of layout/apps_manager_list (the app list of one apps-manager mode). */
public final class AppsManagerBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final MaterialToolbar toolbar;
    public final BannerBinding banner;
    public final RecyclerView list;
    public final ProgressBar progressBar;

    public AppsManagerBinding(CoordinatorLayout root, MaterialToolbar toolbar, BannerBinding banner, RecyclerView list, ProgressBar progressBar) {
        this.root = root;
        this.toolbar = toolbar;
        this.banner = banner;
        this.list = list;
        this.progressBar = progressBar;
    }

    /**
     * The given view must itself be a CoordinatorLayout, or the cast throws. Every other view is
     * found by id anywhere under it, and findViewById returns null for an id it does not hold. The
     * banner view must be a LinearLayout because BannerBinding.bind casts it.
     */
    public static AppsManagerBinding bind(View view) {
        return new AppsManagerBinding((CoordinatorLayout) view, view.findViewById(R.id.toolbar),
                BannerBinding.bind(view.findViewById(R.id.banner)), view.findViewById(R.id.list),
                view.findViewById(R.id.progressBar));
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
