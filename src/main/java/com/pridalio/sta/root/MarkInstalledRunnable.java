/*
 * After an install, disables the install option and enables and checks uninstall. Checking it
 * fires ModeChangeListener, which sets mode to 2, so the next execute uninstalls.
 */
package com.pridalio.sta.root;

class MarkInstalledRunnable implements Runnable {
    final InstallRunnable parent;

    MarkInstalledRunnable(InstallRunnable installRunnable) {
        this.parent = installRunnable;
    }

    @Override
    public void run() {
        this.parent.parent.installButton.setEnabled(false);
        this.parent.parent.uninstallButton.setEnabled(true);
        this.parent.parent.uninstallButton.setChecked(true);
    }
}
