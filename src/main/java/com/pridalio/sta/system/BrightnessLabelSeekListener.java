/*
 * Shows the movie bar's value as progress, separators.slash and the bar's maximum, and writes the
 * value to movieFile through the activity's shell once the user lets go of the bar.
 */
package com.pridalio.sta.system;

import android.widget.SeekBar;

class BrightnessLabelSeekListener implements SeekBar.OnSeekBarChangeListener {

    final BrightnessControllerActivity activity;

    BrightnessLabelSeekListener(final BrightnessControllerActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {

        // Zero is never kept: setting progress to 1 calls this listener again, so the label shows
        // 1 and the bar never rests at 0.
        if (progress != 0)
            this.activity.movieValueText.setText(progress + this.activity.separators.slash + this.activity.movieBar.getMax());
        else
            seekBar.setProgress(1);
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {

        // The value is written only on release, so one write goes out per drag rather than one per
        // step.
        this.activity.shell.writeToFile(String.valueOf(seekBar.getProgress()),
                this.activity.movieFile.toString(), true);
    }
}
