/*
 * Inflates a row that is a single TextView, for simple text lists.
 */
package com.pridalio.sta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pridalio.sta.R;

/**
 * Binding of layout list_item: a row that is one TextView.
 */
public final class ListItemBinding implements ViewBinding {
    public final TextView root;

    public ListItemBinding(TextView root) {
        this.root = root;
    }

    /**
     * The layout's root must be a TextView, or the cast throws. Attaching, if asked for, happens
     * after inflation so the row still gets the parent's layout parameters.
     */
    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item, parent, false);
        if (attachToParent) parent.addView(root);
        return new ListItemBinding((TextView) root);
    }

    @Override
    public TextView getRoot() {
        return root;
    }
}
