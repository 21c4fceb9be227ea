/*
 * Binds the battery calibration screen. It finds a button and three checkboxes, enables each erase
 * option only when its stats file exists, and attaches a click listener to the button. Only the
 * check-in and daily files are tested here. If a required view is absent, it throws a
 * NullPointerException naming that resource.
 */
package com.landania.sta.fragments.root;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.pridalio.sta.databinding.FragmentBatteryCalibrationBinding;

import java.io.File;

public final class BatteryCalibrationFragment extends Fragment {
    public final File batteryStatsFile = new File("/data/system/batterystats.bin");
    public final File checkInFile = new File("/data/system/batterystats-checkin.bin");
    public final File dailyFile = new File("/data/system/batterystats-daily.xml");
    public FragmentBatteryCalibrationBinding binding;

    public BatteryCalibrationFragment() {
        super(com.pridalio.sta.R.layout.fragment_battery_calibration);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // i always holds the id being looked up. If deleteDaily is absent, the nested checks fall
        // through with i equal to deleteDaily, and the exception names that id.
        int i = com.pridalio.sta.R.id.calibrate;

        final Button button = ViewBindings.findChildViewById(view, com.pridalio.sta.R.id.calibrate);
        if (button != null) {
            i = com.pridalio.sta.R.id.deleteCheckIn;
            final CheckBox deleteCheckInBox = ViewBindings.findChildViewById(view, com.pridalio.sta.R.id.deleteCheckIn);
            if (deleteCheckInBox != null) {
                i = com.pridalio.sta.R.id.deleteDaily;

                final CheckBox deleteDailyBox = ViewBindings.findChildViewById(view, com.pridalio.sta.R.id.deleteDaily);
                if (deleteDailyBox != null) {
                    i = com.pridalio.sta.R.id.rebootAfterErase;
                    final CheckBox rebootAfterEraseBox = ViewBindings.findChildViewById(view, com.pridalio.sta.R.id.rebootAfterErase);
                    if (rebootAfterEraseBox != null) {
                        // The root of the layout must be a NestedScrollView, since the binding is
                        // built around it.
                        NestedScrollView nestedScrollView = (NestedScrollView) view;

                        FragmentBatteryCalibrationBinding viewBinding = new FragmentBatteryCalibrationBinding(nestedScrollView, button, deleteCheckInBox, deleteDailyBox, rebootAfterEraseBox);

                        // Enabled states are read once per view creation, so a file that appears
                        // later does not enable its checkbox until the view is recreated.
                        deleteCheckInBox.setEnabled(checkInFile.exists());
                        deleteDailyBox.setEnabled(dailyFile.exists());
                        button.setOnClickListener(new main.CalibrateClickListener(1, this));
                        // The binding field is set only after all four views were found.
                        binding = viewBinding;
                        return;
                    }
                }
            }
        }
        String message = "Missing required view with ID: ";
        throw new NullPointerException(message.concat(view.getResources().getResourceName(i)));
    }
}
