/*
 * Restores the boot animation binary from its .bak copy, deletes the backup and makes the binary
 * executable again. It then switches the buttons on the UI thread and closes the working dialog.
 */
package com.pridalio.sta.root;

class UninstallRunnable implements Runnable {
    final ExecClickListener parent;

    UninstallRunnable(ExecClickListener execClickListener) {
        this.parent = execClickListener;
    }

    @Override
    public void run() {
        this.parent.fragment.rootShell.copyFile(new StringBuilder(String.valueOf(this.parent.file.toString())).append(".bak").toString(), this.parent.file.toString());
        // The backup is deleted only after it has been copied back, so it is not lost before the
        // restore. Once .bak is gone, the fragment's checks on its next creation no longer find a
        // backup.
        this.parent.fragment.rootShell.deleteFile(new StringBuilder(String.valueOf(this.parent.file.toString())).append(".bak").toString());
        this.parent.fragment.rootShell.changePermissions("0755", this.parent.file.toString());
        this.parent.fragment.getActivity().runOnUiThread(new MarkUninstalledRunnable(this));
        this.parent.fragment.progressRunner.workingDialog.dismiss();
    }
}
