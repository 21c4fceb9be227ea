/*
 * Holds the views of the lock page: toolbar, attempts text, hint button, password field and the
 * floating action button. inflate creates the layout and bind collects the views from it. The
 * caller then sets the root as its content.
 */
package com.pridalio.sta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.pridalio.sta.R;

/** Binding of layout/nav_block (the later main screen's lock page). */
public final class BlockBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final MaterialToolbar toolbar;
    public final TextView attempts;
    public final Button hintButton;
    public final ExtendedFloatingActionButton fab;
    public final EditText passwordText;

    public BlockBinding(CoordinatorLayout root, MaterialToolbar toolbar, TextView attempts, Button hintButton, ExtendedFloatingActionButton fab, EditText passwordText) {
        this.root = root;
        this.toolbar = toolbar;
        this.attempts = attempts;
        this.hintButton = hintButton;
        this.fab = fab;
        this.passwordText = passwordText;
    }

    /**
     * Inflates with no parent and does not attach, so the root's layout parameters are not
     * resolved against a container until the caller places it.
     */
    public static BlockBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.nav_block, null, false));
    }

    /**
     * The root must be a CoordinatorLayout, or the cast throws. The ids are found anywhere in its
     * subtree, in the same order as the constructor parameters. A missing id leaves that field
     * null, and the error shows only when the field is used.
     */
    public static BlockBinding bind(View view) {
        return new BlockBinding((CoordinatorLayout) view, view.findViewById(R.id.toolbar), view.findViewById(R.id.attempts),
                view.findViewById(R.id.hintButton), view.findViewById(R.id.fab), view.findViewById(R.id.passwordText));
    }

    /**
     * Returns the CoordinatorLayout that the caller sets as the screen's content.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
