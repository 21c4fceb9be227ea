/*
 * Backs up the current boot animation binary, copies basePath/bootanimation over it and makes it
 * executable. It then switches the radio buttons on the UI thread and closes the working dialog.
 */
package com.pridalio.sta.root;

import com.pridalio.sta.tools.FileUtils;

class InstallRunnable implements Runnable {
    final ExecClickListener parent;

    InstallRunnable(ExecClickListener execClickListener) {
        this.parent = execClickListener;
    }

    @Override
    public void run() {
        // The backup comes first, for example /system/bin/bootanimation to
        // /system/bin/bootanimation.bak, so uninstall can restore it and the fragment can find it.
        this.parent.fragment.rootShell.copyFile(this.parent.file.toString(), new StringBuilder(String.valueOf(this.parent.file.toString())).append(".bak").toString());
        this.parent.fragment.rootShell.copyFile(new StringBuilder(String.valueOf(FileUtils.basePath)).append("/bootanimation").toString(), this.parent.file.toString());
        // 0755 lets everyone read and run the file and lets only the owner write it.
        this.parent.fragment.rootShell.changePermissions("0755", this.parent.file.toString());
        this.parent.fragment.getActivity().runOnUiThread(new MarkInstalledRunnable(this));
        this.parent.fragment.progressRunner.workingDialog.dismiss();
    }
}
