/*
 * Second step of the platform.xml patch flow, reached after the user agrees to patch. "Yes" goes
 * to PermissionsFixConfirmListener, which copies platform.xml to a .bak file first. "No" goes to
 * SkipBackupListener, and Cancel ends the flow with no action.
 */
package com.pridalio.sta;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

class BackupWarningListener implements DialogInterface.OnClickListener {

    final PlatformXmlCheckListener owner;
    final String platformXml;

    BackupWarningListener(PlatformXmlCheckListener owner, String platformXml) {
        this.owner = owner;
        this.platformXml = platformXml;
    }

    public void onClick(DialogInterface dialog, int which) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.host.fragment.getActivity());
        builder.setTitle(R.string.ad_t_attention);
        builder.setMessage(R.string.ad_msg_dywtcb);
        builder.setNegativeButton(R.string.no, new SkipBackupListener(this));
        builder.setNeutralButton(android.R.string.cancel, null);
        builder.setPositiveButton(R.string.yes, new PermissionsFixConfirmListener(this));
        builder.show();
    }
}
