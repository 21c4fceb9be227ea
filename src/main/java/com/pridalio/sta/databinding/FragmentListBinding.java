/*
 * Wraps a layout whose root view is itself the RecyclerView, so the list is reached through
 * getRoot.
 */
package com.pridalio.sta.databinding;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of layout/fragment_list, whose root is the list. */
public final class FragmentListBinding implements ViewBinding {
    public final RecyclerView root;

    public FragmentListBinding(RecyclerView root) {
        this.root = root;
    }

    @Override
    public RecyclerView getRoot() {
        return root;
    }
}
