/*
 * One of three checkbox listeners that feed StartFSTrimActivity's trim flags; the button argument
 * is ignored and only the new state is stored.
 */
package com.pridalio.sta.root;

import android.widget.CompoundButton;

/**
 * Keeps activity.trimCache equal to the checkbox's checked state.
 */
class TrimCacheCheckListener implements CompoundButton.OnCheckedChangeListener {

    final StartFSTrimActivity activity;

    TrimCacheCheckListener(StartFSTrimActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        activity.trimCache = arg1;
    }
}
