/*
 * Copies the state of a checkbox into the activity's applyNow flag, which later decides whether a
 * chosen size is applied at once.
 */
package com.pridalio.sta.root;

import android.widget.CompoundButton;

class BoostCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final BoostSDActivity activity;

    BoostCheckedListener(BoostSDActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        activity.applyNow = arg1;
    }

}
