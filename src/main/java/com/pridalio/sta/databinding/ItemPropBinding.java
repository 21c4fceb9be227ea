/*
 * Inflates or binds a title-and-summary row shared by several list screens. inflate creates the
 * row and calls bind, which looks up the two text views.
 */
package com.pridalio.sta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridalio.sta.R;

/**
 * Binding of layout item_prop: a list row with a title and a summary (build.prop, hosts, fonts,
 * mounts).
 */
public final class ItemPropBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView title;
    public final TextView summary;

    public ItemPropBinding(LinearLayout root, TextView title, TextView summary) {
        this.root = root;
        this.title = title;
        this.summary = summary;
    }

    /**
     * Inflating against parent without attaching gives the row the parent's layout parameters.
     * attachToParent adds it afterwards, and adapters pass false.
     */
    public static ItemPropBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_prop, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * The root must be a LinearLayout, or the cast throws. The lookup checks only the root's
     * children and their subtrees, and a missing id gives a null field.
     */
    public static ItemPropBinding bind(View root) {
        return new ItemPropBinding((LinearLayout) root, ViewBindings.findChildViewById(root, R.id.title),
                ViewBindings.findChildViewById(root, R.id.summary));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
