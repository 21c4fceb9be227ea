package com.pridalio.sta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridalio.sta.R;

/**
 * Binding of layout preservation_dialog: the body of a "working" dialog.
 */
public final class PreservationDialogBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView message;

    public PreservationDialogBinding(LinearLayout root, TextView message) {
        this.root = root;
        this.message = message;
    }

    public static PreservationDialogBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.preservation_dialog, null, false);
        return new PreservationDialogBinding((LinearLayout) root, ViewBindings.findChildViewById(root, R.id.message));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
