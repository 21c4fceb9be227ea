package com.pridalio.sta.system;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Shows brightness as "progress/255" and applies it through the system setting or through the
 * shell, depending on mode.
 */
class BrightnessSaveSeekListener implements SeekBar.OnSeekBarChangeListener {

    final BrightnessControllerActivity activity;
    final TextView label;
    final boolean saveSetting;

    BrightnessSaveSeekListener(final BrightnessControllerActivity activity, final TextView label, final boolean saveSetting) {

        this.activity = activity;
        this.label = label;
        this.saveSetting = saveSetting;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {

        if (progress != 0) {
            // The label always shows 255 as the maximum, whatever the bar's max is.
            this.label.setText(progress + this.activity.separators.slash + "255");
            // In modes 0 and 2 with saveSetting, or with the permission granted since (mode 2
            // grants it as root), every change is written to screen_brightness at once. The value
            // is read from brightnessBar, not from the bar that fired.
            if (((this.activity.mode == 0) || (this.activity.mode == 2))
                    && (this.saveSetting || android.provider.Settings.System.canWrite(this.activity)))
                android.provider.Settings.System.putInt(this.activity.getContentResolver(),
                        "screen_brightness",
                        this.activity.brightnessBar.getProgress());
        } else
            seekBar.setProgress(1);
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {

        // In modes 1 and 3 the value goes to brightnessPath only when the drag ends.
        if ((this.activity.mode == 1) || (this.activity.mode == 3))
            this.activity.shell.writeToFile(String.valueOf(seekBar.getProgress()),
                    this.activity.brightnessPath, true);
    }
}
