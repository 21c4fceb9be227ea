package com.pridalio.sta.root;

/**
 * Copies the partition block device to the typed path, then closes the working dialog.
 */
final class BackupPartitionRunnable implements Runnable
{
    final BackupConfirmListener owner;
    BackupPartitionRunnable(BackupConfirmListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        // The source is the device node named by deviceName under
        // "/dev/block/platform/sdio_emmc/".
        owner.owner.owner.util.copyFile("/dev/block/platform/sdio_emmc/" + owner.owner.owner.deviceName,
                owner.pathInput.getText().toString());
        owner.owner.owner.taskRunner.workingDialog.dismiss();
    }
}
