/*
 * Holds the views of the fstrim page: check boxes for cache, data, sdext2 and system, a text view
 * of file systems, a terminal text view for output, and the extended floating action button that
 * starts trimming. The page builds it from its inflated layout.
 */
package com.pridalio.sta.databinding;

import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/** Binding of layout/fragment_fstrim. */
public final class FragmentFstrimBinding implements ViewBinding {
    public final NestedScrollView root;
    public final MaterialCheckBox cache;
    public final MaterialCheckBox data;
    public final TextView fileSystems;
    public final MaterialCheckBox sdext2;
    public final MaterialCheckBox system;
    /**
     * Plain TextView, so output shown here is only what the page writes into it.
     */
    public final TextView terminal;
    public final ExtendedFloatingActionButton trimButton;

    /**
     * The parameters after root follow alphabetical order. Four of them share the MaterialCheckBox
     * type, so swapping those still compiles.
     */
    public FragmentFstrimBinding(NestedScrollView root, MaterialCheckBox cache, MaterialCheckBox data, TextView fileSystems,
            MaterialCheckBox sdext2, MaterialCheckBox system, TextView terminal, ExtendedFloatingActionButton trimButton) {
        this.root = root;
        this.cache = cache;
        this.data = data;
        this.fileSystems = fileSystems;
        this.sdext2 = sdext2;
        this.system = system;
        this.terminal = terminal;
        this.trimButton = trimButton;
    }

    @Override
    public NestedScrollView getRoot() {
        return root;
    }
}
