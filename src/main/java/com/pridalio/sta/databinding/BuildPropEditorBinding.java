/*
 * Holds the views of the build.prop editor: toolbar, banner, the property list inside a scroll
 * container, an edit button, a floating action button, and a card with a group of radio buttons
 * for other file paths. The caller looks up each view and passes it in.
 */
package com.pridalio.sta.databinding;

import android.widget.RadioGroup;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding of layout build_prop_editor_screen (the build.prop editor of the later version; the program's build_prop_editor has other ids); the screen builds it from the inflated views.
 */
public final class BuildPropEditorBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final BannerBinding banner;
    public final MaterialButton editButton;
    public final FloatingActionButton fab;
    public final RecyclerView list;
    public final MaterialCardView otherPathCard;
    /**
     * A RadioGroup, so at most one of its radio buttons is checked at a time.
     */
    public final RadioGroup otherPaths;
    /**
     * A NestedScrollView, so the screen content can scroll as one piece.
     */
    public final NestedScrollView scrollContainer;
    public final MaterialToolbar toolbar;

    /**
     * The parameters after root follow alphabetical order. The types differ enough that the
     * compiler catches most swaps, but the banner must already be a built BannerBinding.
     */
    public BuildPropEditorBinding(CoordinatorLayout root, BannerBinding banner, MaterialButton editButton, FloatingActionButton fab, RecyclerView list, MaterialCardView otherPathCard, RadioGroup otherPaths, NestedScrollView scrollContainer, MaterialToolbar toolbar) {
        this.root = root;
        this.banner = banner;
        this.editButton = editButton;
        this.fab = fab;
        this.list = list;
        this.otherPathCard = otherPathCard;
        this.otherPaths = otherPaths;
        this.scrollContainer = scrollContainer;
        this.toolbar = toolbar;
    }

    /**
     * Returns the root CoordinatorLayout for the caller to set as content.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
