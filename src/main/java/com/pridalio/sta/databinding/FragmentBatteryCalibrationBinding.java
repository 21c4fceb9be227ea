/*
 * Holds the views of the battery calibration page: a calibrate button and three check boxes that
 * choose which extra steps run. The page builds it from its inflated layout.
 */
package com.pridalio.sta.databinding;

import android.widget.Button;
import android.widget.CheckBox;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/** Binding of layout/fragment_battery_calibration. */
public final class FragmentBatteryCalibrationBinding implements ViewBinding {
    public final NestedScrollView root;
    public final Button calibrate;
    public final CheckBox deleteCheckIn;
    public final CheckBox deleteDaily;
    public final CheckBox rebootAfterErase;

    /**
     * The check boxes only hold choices. Whatever acts on them must read them when calibrate is
     * pressed.
     */
    public FragmentBatteryCalibrationBinding(NestedScrollView root, Button calibrate, CheckBox deleteCheckIn, CheckBox deleteDaily, CheckBox rebootAfterErase) {
        this.root = root;
        this.calibrate = calibrate;
        this.deleteCheckIn = deleteCheckIn;
        this.deleteDaily = deleteDaily;
        this.rebootAfterErase = rebootAfterErase;
    }

    @Override
    public NestedScrollView getRoot() {
        return root;
    }
}
