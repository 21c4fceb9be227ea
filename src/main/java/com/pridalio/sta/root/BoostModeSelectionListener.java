/*
 * Keeps the activity's storageIndex in step with a spinner and reloads the read-ahead value for
 * that storage whenever the selection changes.
 */
package com.pridalio.sta.root;

import android.view.View;
import android.widget.AdapterView;

class BoostModeSelectionListener implements AdapterView.OnItemSelectedListener {

    final BoostSDActivity activity;

    BoostModeSelectionListener(BoostSDActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        activity.storageIndex = arg2;
        activity.loadReadAhead(activity.storageIndex);
    }
    public void onNothingSelected(AdapterView<?> arg0) {
        // With nothing selected, the last stored index is reused, so the shown value is refreshed
        // for the same storage.
        activity.loadReadAhead(activity.storageIndex);
    }

}
