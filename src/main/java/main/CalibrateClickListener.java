/*
 * Handles the battery calibration button. Case 1 casts the owner to BatteryCalibrationFragment and
 * builds one newline-separated shell script from the fragment's file paths and check boxes. It
 * passes the script to ShellUtils.exec in a single call, then refreshes which delete boxes stay
 * enabled.
 */
package main;

import android.view.View;

import com.landania.sta.fragments.root.BatteryCalibrationFragment;

import shell.ShellUtils;

/**
 * Merged button listeners. Case 1: battery calibration deletes the battery statistics (and the
 * check-in and daily files when their boxes are checked) as root, then reboots when asked, as the
 * program's battery stats reset does.
 */
public final class CalibrateClickListener implements View.OnClickListener {
    public final int id;
    public final Object owner;

    public CalibrateClickListener(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 1: {
                BatteryCalibrationFragment fragment = (BatteryCalibrationFragment) owner;
                // Each path is wrapped in single quotes. rm -f gives no error for a file that is
                // already gone.
                StringBuilder commands = new StringBuilder("rm -f '" + fragment.batteryStatsFile + "'");
                if (fragment.binding.deleteCheckIn.isChecked()) {
                    commands.append("\nrm -f '").append(fragment.checkInFile).append("'");
                }
                if (fragment.binding.deleteDaily.isChecked()) {
                    commands.append("\nrm -f '").append(fragment.dailyFile).append("'");
                }
                // The reboot goes last, after every delete.
                if (fragment.binding.rebootAfterErase.isChecked()) {
                    commands.append("\nreboot");
                }
                ShellUtils.exec(commands.toString(), null);
                // These checks run right after exec returns. A box stays enabled only while its
                // file still exists.
                fragment.binding.deleteCheckIn.setEnabled(fragment.checkInFile.exists());
                fragment.binding.deleteDaily.setEnabled(fragment.dailyFile.exists());
                break;
            }
            default:
                break;
        }
    }
}
