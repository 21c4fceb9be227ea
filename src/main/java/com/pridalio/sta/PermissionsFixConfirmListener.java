/*
 * Runs when the user accepts the backup step. It copies platform.xml to platform.xml.bak through
 * the fragment's shell and sets the copy to mode 0644, then asks whether to reboot. "Yes" goes to
 * PatchAndRebootListener, "No" goes to PatchWithoutRebootListener, and Cancel stops.
 */
package com.pridalio.sta;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

class PermissionsFixConfirmListener implements DialogInterface.OnClickListener {

    final BackupWarningListener owner;

    PermissionsFixConfirmListener(BackupWarningListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.owner.host.fragment.shell.copyFile("/system/etc/permissions/platform.xml", "/system/etc/permissions/platform.xml.bak");
        // Mode 0644 lets the owner read and write the copy, while group and others may only read
        // it.
        owner.owner.host.fragment.shell.changePermissions("0644", "/system/etc/permissions/platform.xml.bak");
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.owner.host.fragment.getActivity());
        builder.setMessage(R.string.ad_msg_raf);
        builder.setTitle(R.string.ad_t_attention);
        builder.setNegativeButton(R.string.no, new PatchWithoutRebootListener(this));
        builder.setNeutralButton(android.R.string.cancel, null);
        builder.setPositiveButton(R.string.yes, new PatchAndRebootListener(this));
        builder.show();
    }
}
