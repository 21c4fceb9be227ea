/*
 * Copies the file at the path typed into PathConfirmListener's input onto
 * /dev/block/platform/sdio_emmc/ followed by the owner's deviceName, then closes the working
 * dialog. For example, a deviceName of "boot" would give /dev/block/platform/sdio_emmc/boot.
 */
package com.pridalio.sta.root;

class WriteBlockRunnable implements Runnable {
    final PathConfirmListener parent;

    WriteBlockRunnable(PathConfirmListener pathConfirmListener) {
        this.parent = pathConfirmListener;
    }

    @Override
    public void run() {
        this.parent.owner.owner.util.copyFile(this.parent.input.getText().toString(), new StringBuilder("/dev/block/platform/sdio_emmc/").append(this.parent.owner.owner.deviceName).toString());
        this.parent.owner.owner.taskRunner.workingDialog.dismiss();
    }
}
