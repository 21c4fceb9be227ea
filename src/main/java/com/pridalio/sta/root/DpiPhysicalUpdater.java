package com.pridalio.sta.root;

import com.pridalio.sta.R;

/**
 * Passed to runOnUiThread, so the physical density label is only changed on the main thread.
 */
class DpiPhysicalUpdater implements Runnable {

    final DPIChangerActivity activity;
    final String density;

    DpiPhysicalUpdater(DPIChangerActivity activity, String density) {
        this.activity = activity;
        this.density = density;
    }

    public void run() {
        activity.physicalDpiView.setText(activity.getString(R.string.RM_DPICA_physical, density));
    }
}
