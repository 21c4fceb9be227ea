/*
 * Mirrors the seek bar into the density field with an offset of 300, so progress 0 shows 300 and
 * progress 180 shows 480; the start and stop of a drag are ignored.
 */
package com.pridalio.sta.root;

import android.widget.EditText;
import android.widget.SeekBar;

class DensitySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final DPIChangerActivity activity;
    final EditText input;

    DensitySeekBarListener(DPIChangerActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
        input.setText(String.valueOf(arg1+300));
    }

    public void onStartTrackingTouch(SeekBar arg0) {}

    public void onStopTrackingTouch(SeekBar arg0) {}
}
