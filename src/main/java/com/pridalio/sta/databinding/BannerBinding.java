/*
 * Wraps an included banner layout whose root LinearLayout is also where the banner content goes.
 * Other bindings build it from their banner view.
 */
package com.pridalio.sta.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the included banner layout: its root LinearLayout is also the ad container.
 */
public final class BannerBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout bannerContainer;

    public BannerBinding(LinearLayout root, LinearLayout bannerContainer) {
        this.root = root;
        this.bannerContainer = bannerContainer;
    }

    /**
     * Passes the same LinearLayout as both root and bannerContainer, so views added to
     * bannerContainer go straight into the included root. A view that is not a LinearLayout fails
     * the cast.
     */
    public static BannerBinding bind(View view) {
        LinearLayout root = (LinearLayout) view;
        return new BannerBinding(root, root);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
