/*
 * On No, patches platform.xml through the owning fragment without rebooting. The listener chain is
 * walked the same way as for the reboot path.
 */
package com.pridalio.sta;

import android.content.DialogInterface;

/**
 * No button of the reboot question: platform.xml gets the media_rw group, without a reboot.
 */
class PatchWithoutRebootListener implements DialogInterface.OnClickListener {

    final PermissionsFixConfirmListener owner;

    PatchWithoutRebootListener(PermissionsFixConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The arguments match the reboot listener's call except the last, false, so no reboot
        // follows.
        owner.owner.owner.host.fragment.applyPlatformPatch(owner.owner.platformXml, true, false);
    }
}
