/*
 * Inflates the font manager screen and holds its toolbar, banner and font list. All lookups happen
 * once, in inflate.
 */
package com.pridalio.sta.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.pridalio.sta.R;

/**
 * Binding of layout font_manager_screen (the font manager of the later version; the program's
 * font_manager has other ids).
 */
public final class FontManagerBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final BannerBinding banner;
    public final RecyclerView list;
    public final MaterialToolbar toolbar;

    public FontManagerBinding(CoordinatorLayout root, BannerBinding banner, RecyclerView list, MaterialToolbar toolbar) {
        this.root = root;
        this.banner = banner;
        this.list = list;
        this.toolbar = toolbar;
    }

    /**
     * Inflates with no parent and no attaching, so the caller must set the returned root as
     * content.
     */
    public static FontManagerBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.font_manager_screen, null, false);
        // ViewBindings.findChildViewById searches the root's children and their subtrees, never
        // the root itself, and returns null if nothing matches. The root must be a
        // CoordinatorLayout and the banner view a LinearLayout, or a cast throws.
        return new FontManagerBinding((CoordinatorLayout) root,
                BannerBinding.bind(ViewBindings.findChildViewById(root, R.id.banner)),
                ViewBindings.findChildViewById(root, R.id.list), ViewBindings.findChildViewById(root, R.id.toolbar));
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
