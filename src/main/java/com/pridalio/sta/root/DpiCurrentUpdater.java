package com.pridalio.sta.root;

import com.pridalio.sta.R;

/**
 * Passed to runOnUiThread, so the current density label is only changed on the main thread.
 */
class DpiCurrentUpdater implements Runnable {

    final DPIChangerActivity activity;
    final String density;

    DpiCurrentUpdater(DPIChangerActivity activity, String density) {
        this.activity = activity;
        this.density = density;
    }

    public void run() {
        activity.currentDpiView.setText(activity.getString(R.string.RM_DPICA_current, density));
    }
}
