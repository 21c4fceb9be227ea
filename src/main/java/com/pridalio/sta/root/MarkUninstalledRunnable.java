/*
 * After an uninstall, enables and checks the install option and disables uninstall. The check sets
 * mode to 1 through ModeChangeListener, so the next execute installs.
 */
package com.pridalio.sta.root;

class MarkUninstalledRunnable implements Runnable {
    final UninstallRunnable parent;

    MarkUninstalledRunnable(UninstallRunnable uninstallRunnable) {
        this.parent = uninstallRunnable;
    }

    @Override
    public void run() {
        this.parent.parent.installButton.setEnabled(true);
        this.parent.parent.installButton.setChecked(true);
        this.parent.parent.uninstallButton.setEnabled(false);
    }
}
