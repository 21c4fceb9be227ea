/*
 * Holds the views of one partition card in the parted viewer: number, name, start, end, size,
 * type, file system and flags, shown inside a main LinearLayout. The adapter builds it from an
 * inflated row.
 */
package com.pridalio.sta.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding of layout item_rv_parted: one partition of the parted viewer; the screen builds it from the inflated views.
 */
public final class ItemPartedBinding implements ViewBinding {
    public final MaterialCardView root;
    public final LinearLayout main;
    public final TextView partEnd;
    public final TextView partFS;
    public final TextView partFlags;
    public final TextView partID;
    public final TextView partName;
    public final TextView partSize;
    public final TextView partStart;
    public final TextView partType;

    /**
     * The parameters after root follow alphabetical order. Eight of them are TextView, so a
     * swapped pair compiles and shows the wrong value.
     */
    public ItemPartedBinding(MaterialCardView root, LinearLayout main, TextView partEnd, TextView partFS, TextView partFlags, TextView partID, TextView partName, TextView partSize, TextView partStart, TextView partType) {
        this.root = root;
        this.main = main;
        this.partEnd = partEnd;
        this.partFS = partFS;
        this.partFlags = partFlags;
        this.partID = partID;
        this.partName = partName;
        this.partSize = partSize;
        this.partStart = partStart;
        this.partType = partType;
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }
}
