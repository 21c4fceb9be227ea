/*
 * Reboots into safe mode by setting a persistent property and then killing system_server. This
 * happens at once when skipConfirm is true, or otherwise after a yes/no dialog whose yes button
 * goes to SafeModeConfirmListener.
 */
package com.pridalio.sta;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class SafeModeClickListener implements View.OnClickListener {

    final PowerMenuClickListener owner;
    final boolean skipConfirm;

    SafeModeClickListener(PowerMenuClickListener owner, boolean skipConfirm) {
        this.owner = owner;
        this.skipConfirm = skipConfirm;
    }

    @Override
    public void onClick(View v) {
        if (skipConfirm) {
            // The property is set before system_server is killed. The same colour, message and
            // command pair is repeated in SafeModeConfirmListener, so the two must be changed
            // together.
            owner.runPowerCommand("#455A64", R.string.RM_powerManager_rebootingInSafeMode,
                    "setprop persist.sys.safemode 1", "busybox killall system_server");
        } else {
            AlertDialog.Builder builder =
                new AlertDialog.Builder(owner.adapter.fragment.getActivity());
            builder.setTitle(R.string.ad_t_attention);
            builder.setMessage(R.string.ad_msg_rism);
            builder.setNegativeButton(R.string.no, null);
            builder.setPositiveButton(R.string.yes, new SafeModeConfirmListener(this));
            builder.show();
        }
    }
}
