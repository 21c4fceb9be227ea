/*
 * Inflates and binds the main screen: a drawer layout holding the toolbar, a promo banner with
 * left and right buttons, and the navigation view. The caller sets the root as content and wires
 * the drawer and buttons through these fields.
 */
package com.pridalio.sta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.pridalio.sta.R;

/** Binding of layout/nav_main (the later main screen: drawer, toolbar, promo banner, nav host). */
public final class MainBinding implements ViewBinding {
    public final DrawerLayout root;
    public final MaterialToolbar toolbar;
    public final View promoBanner;
    public final Button bannerLeftButton;
    public final Button bannerRightButton;
    public final NavigationView navigation;

    public MainBinding(DrawerLayout root, MaterialToolbar toolbar, View promoBanner, Button bannerLeftButton, Button bannerRightButton, NavigationView navigation) {
        this.root = root;
        this.toolbar = toolbar;
        this.promoBanner = promoBanner;
        this.bannerLeftButton = bannerLeftButton;
        this.bannerRightButton = bannerRightButton;
        this.navigation = navigation;
    }

    /**
     * Inflates with no parent, so the DrawerLayout only gets its final layout parameters when it
     * is set as content.
     */
    public static MainBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.nav_main, null, false));
    }

    /**
     * The root must be a DrawerLayout, or the cast throws. The other views are found by id
     * anywhere in its subtree, in the order of the constructor parameters. promoBanner stays a
     * plain View, so its layout type can change freely.
     */
    public static MainBinding bind(View view) {
        return new MainBinding((DrawerLayout) view, view.findViewById(R.id.toolbar), view.findViewById(R.id.promoBanner),
                view.findViewById(R.id.bannerLeftButton), view.findViewById(R.id.bannerRightButton), view.findViewById(R.id.navigation));
    }

    /**
     * Returns the DrawerLayout, which is also what opens and closes the navigation drawer.
     */
    @Override
    public DrawerLayout getRoot() {
        return root;
    }
}
