/*
 * Holds the views of a partition details screen: a toolbar, two action buttons and text views for
 * device and partition properties. There is no inflate or bind method, so the code that inflates
 * the layout must look up each view and pass it in.
 */
package com.pridalio.sta.databinding;

import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of layout partitions_manager_partdetails_screen (the partition details of the later version; the program's partitions_manager_partdetails has other ids); the screen builds it from the inflated views.
 */
public final class ActivityBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final MaterialButton createBackupButton;
    public final TextView devName;
    public final TextView devType;
    public final MaterialButton flashButton;
    public final TextView forceReadOnly;
    public final TextView major;
    public final TextView minor;
    public final TextView numOfParts;
    public final TextView partName;
    public final TextView partNum;
    public final TextView readOnly;
    public final TextView readOnlyUntilNextPowerOn;
    public final TextView removable;
    public final TextView size;
    public final MaterialToolbar toolbar;

    /**
     * The parameters after root follow the alphabetical order of the view names, not the order on
     * screen. Callers must pass each view in that slot, because all the types but three are
     * TextView and a swapped argument still compiles.
     */
    public ActivityBinding(CoordinatorLayout root, MaterialButton createBackupButton, TextView devName, TextView devType, MaterialButton flashButton, TextView forceReadOnly, TextView major, TextView minor, TextView numOfParts, TextView partName, TextView partNum, TextView readOnly, TextView readOnlyUntilNextPowerOn, TextView removable, TextView size, MaterialToolbar toolbar) {
        this.root = root;
        this.createBackupButton = createBackupButton;
        this.devName = devName;
        this.devType = devType;
        this.flashButton = flashButton;
        this.forceReadOnly = forceReadOnly;
        this.major = major;
        this.minor = minor;
        this.numOfParts = numOfParts;
        this.partName = partName;
        this.partNum = partNum;
        this.readOnly = readOnly;
        this.readOnlyUntilNextPowerOn = readOnlyUntilNextPowerOn;
        this.removable = removable;
        this.size = size;
        this.toolbar = toolbar;
    }

    /**
     * Returns the CoordinatorLayout that the screen sets as its content.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
