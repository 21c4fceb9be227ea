/*
 * Copies the checkbox's new checked state into activity.trimSdext2 on each change; the button
 * argument is ignored.
 */
package com.pridalio.sta.root;

import android.widget.CompoundButton;

class TrimSdext2CheckListener implements CompoundButton.OnCheckedChangeListener {

    final StartFSTrimActivity activity;

    TrimSdext2CheckListener(StartFSTrimActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        activity.trimSdext2 = arg1;
    }
}
