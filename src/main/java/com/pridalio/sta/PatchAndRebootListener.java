/*
 * On Yes, patches platform.xml through the fragment that owns the chain and then reboots. It
 * reaches the fragment by walking its owner references upward.
 */
package com.pridalio.sta;

import android.content.DialogInterface;

/**
 * Yes button of the reboot question: platform.xml gets the media_rw group, then the device
 * reboots.
 */
class PatchAndRebootListener implements DialogInterface.OnClickListener {

    final PermissionsFixConfirmListener owner;

    PatchAndRebootListener(PermissionsFixConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The xml comes from the listener two levels up. The last argument, true here, is the only
        // one that differs from the no-reboot listener.
        owner.owner.owner.host.fragment.applyPlatformPatch(owner.owner.platformXml, true, true);
    }
}
