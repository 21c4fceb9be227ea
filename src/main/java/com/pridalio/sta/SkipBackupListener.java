/*
 * Handles declining the backup. It wraps the backup listener in a PermissionsFixConfirmListener
 * and asks about rebooting. No patches without rebooting, Cancel stops, and Yes patches and
 * reboots. Both patch listeners share the one wrapper, so they work on the same xml.
 */
package com.pridalio.sta;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * No button of the backup question: platform.xml is patched without a backup, after the reboot
 * question. No patches without rebooting, Yes patches and reboots.
 */
class SkipBackupListener implements DialogInterface.OnClickListener {

    final BackupWarningListener owner;

    SkipBackupListener(BackupWarningListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The patch listeners reach the xml through a PermissionsFixConfirmListener; it is only
        // created here, so no backup is made.
        PermissionsFixConfirmListener withoutBackup = new PermissionsFixConfirmListener(owner);
        // The dialog uses the fragment's activity, reached through the same chain that the patch
        // listeners walk.
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.owner.host.fragment.getActivity());
        builder.setMessage(R.string.ad_msg_raf);
        builder.setTitle(R.string.ad_t_attention);
        builder.setNegativeButton(R.string.no, new PatchWithoutRebootListener(withoutBackup));
        // The neutral button has no listener, so Cancel closes the dialog and patches nothing.
        builder.setNeutralButton(android.R.string.cancel, null);
        builder.setPositiveButton(R.string.yes, new PatchAndRebootListener(withoutBackup));
        builder.show();
    }
}
