/*
 * Handles yes in the safe-mode dialog by reaching through its SafeModeClickListener to the
 * PowerMenuClickListener and running the same command pair as the direct path.
 */
package com.pridalio.sta;

import android.content.DialogInterface;

class SafeModeConfirmListener implements DialogInterface.OnClickListener {

    final SafeModeClickListener owner;

    SafeModeConfirmListener(SafeModeClickListener owner) {
        this.owner = owner;// owner of this instance of class
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        owner.owner.runPowerCommand("#455A64", R.string.RM_powerManager_rebootingInSafeMode,
                "setprop persist.sys.safemode 1", "busybox killall system_server");
    }
}
