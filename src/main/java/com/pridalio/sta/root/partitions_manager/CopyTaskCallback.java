package com.pridalio.sta.root.partitions_manager;

import androidx.appcompat.app.AppCompatActivity;

import com.pridalio.sta.R;

import e9.ProgressRunnable;
import e9.SizeUpdateRunnable;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import components.CopyDialog;

import m8.PathInputDialog;

import shell.ShellUtils;

/**
 * Copies the partition's block device to the path typed in the dialog and reports progress from
 * the growing file length.
 */
public final class CopyTaskCallback implements CopyDialog.CopyDialogCallback {
    public File copyTarget;
    private final PathInputDialog dialogFragment;
    private final PartitionsManagerPartitionDetailsActivity activity;
    private final String partName;
    private final CopyDialog dialog;

    public CopyTaskCallback(PathInputDialog dialogFragment, PartitionsManagerPartitionDetailsActivity activity, String partName, CopyDialog dialog) {
        this.dialogFragment = dialogFragment;
        this.activity = activity;
        this.partName = partName;
        this.dialog = dialog;
    }

    @Override
    public void onRun(final Thread thread) {
        // The target is re-read from the dialog's text field each time onRun runs.
        this.copyTarget = new File(String.valueOf(dialogFragment.input.getText()));
        PartitionsManagerPartitionDetailsActivity activity = this.activity;
        String partName = this.partName;
        final PartitionsManagerPartitionDetailsActivity host = this.activity;
        final CopyDialog copyDialog = this.dialog;
        // Posts the file size every 1000 ms, starting at once, while the copy runs.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                File file = CopyTaskCallback.this.copyTarget;
                final long length = file.length();
                host.runOnUiThread(new SizeUpdateRunnable(copyDialog, length, host));
            }
        }, 0L, 1000L);
        // The copy returns once the whole partition is written (or the copy failed), whatever
        // size the target ends with; then the timer stops and the final size closes the dialog.
        ShellUtils.copy(activity.devBlocksDir + "/" + partName, String.valueOf(this.copyTarget));
        timer.cancel();
        this.activity.runOnUiThread(new ProgressRunnable(this.dialog, this.copyTarget.length(), this.activity));
    }

    @Override
    public void onCancel(Thread thread) {
        // Removes the partly written target (if the copy had begun) before interrupting the worker
        // thread.
        File file = this.copyTarget;
        if (file != null) file.delete();
        thread.interrupt();
    }

    @Override
    public void onStart(AppCompatActivity activity) {
        this.dialog.setMessage(R.string.preservation);
    }
}
