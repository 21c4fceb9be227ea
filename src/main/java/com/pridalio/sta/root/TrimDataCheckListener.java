/*
 * Copies a checkbox's state into the activity's data flag, so the flag matches the box whenever
 * the box changes.
 */
package com.pridalio.sta.root;

import android.widget.CompoundButton;

class TrimDataCheckListener implements CompoundButton.OnCheckedChangeListener {

    final StartFSTrimActivity activity;

    TrimDataCheckListener(StartFSTrimActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        activity.data = arg1;
    }
}
