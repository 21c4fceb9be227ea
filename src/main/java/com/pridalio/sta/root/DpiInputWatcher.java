package com.pridalio.sta.root;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.SeekBar;

/**
 * Apply is enabled only for all-digit input. A value inside the seek bar's range moves the bar to
 * value - 300, the inverse of DensitySeekBarListener; other values leave it where it is, so the
 * bar never rewrites text that is still being typed.
 */
class DpiInputWatcher implements TextWatcher {

    final DPIChangerActivity activity;
    final Button applyButton;
    final SeekBar seekBar;

    DpiInputWatcher(DPIChangerActivity activity, Button applyButton, SeekBar seekBar) {
        this.activity = activity;
        this.applyButton = applyButton;
        this.seekBar = seekBar;
    }

    public void afterTextChanged(Editable s) {}
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean digits = s.toString().matches("\\d{1,4}");
        applyButton.setEnabled(digits);
        if (digits) {
            int progress = Integer.parseInt(s.toString()) - 300;
            if (progress >= 0 & progress <= seekBar.getMax()) seekBar.setProgress(progress);
        }
    }
}
