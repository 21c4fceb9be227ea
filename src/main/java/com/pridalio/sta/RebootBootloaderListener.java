package com.pridalio.sta;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Reboots into the bootloader. When skipConfirm is true the command runs at once; otherwise a yes/no
 * dialog asks first.
 */
class RebootBootloaderListener implements View.OnClickListener {

    final PowerMenuClickListener owner;
    final boolean skipConfirm;

    RebootBootloaderListener(PowerMenuClickListener owner, boolean skipConfirm) {
        this.owner = owner;// owner of this instance of class
        this.skipConfirm = skipConfirm;
    }

    @Override
    public void onClick(View v) {
        if (skipConfirm) {
            owner.runPowerCommand("#E64A19", R.string.RM_powerManager_rebootingInBootloader,
                    "reboot bootloader");
        } else {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(owner.adapter.fragment.getActivity());
            builder.setTitle(R.string.ad_t_attention);
            builder.setMessage(R.string.ad_msg_rib);
            builder.setNegativeButton(R.string.no, null);
            // Yes hands off to BootloaderConfirmListener; no just closes the dialog and does
            // nothing.
            builder.setPositiveButton(R.string.yes, new BootloaderConfirmListener(this));
            builder.show();
        }
    }
}
