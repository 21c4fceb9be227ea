package com.pridalio.sta.root.partitions_manager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.n0_2;

import com.google.android.material.textfield.TextInputEditText;
import com.pridalio.sta.R;

import e9.ProgressRunnable;
import e9.SizeUpdateRunnable;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import m8.CopyDialog;

import r9.LazyValue;

import s8.ShellUtils;

/**
 * Copies the partition's block device to the path typed in the dialog and reports progress from
 * the growing file length.
 */
public final class CopyTaskCallback implements CopyDialog.CopyDialogCallback {
    public File copyTarget;
    private final n0_2 dialogFragment;
    private final PartitionsManagerPartitionDetailsActivity activity;
    private final String partName;
    private final CopyDialog dialog;

    public CopyTaskCallback(n0_2 dialogFragment, PartitionsManagerPartitionDetailsActivity activity, String partName, CopyDialog dialog) {
        this.dialogFragment = dialogFragment;
        this.activity = activity;
        this.partName = partName;
        this.dialog = dialog;
    }

    @Override
    public void doWork(final Thread thread) {
        // The target is re-read from the dialog's text field each time doWork runs.
        this.copyTarget = new File(String.valueOf(((TextInputEditText) dialogFragment.n).getText()));
        LazyValue lazy = ShellUtils.shellLazy;
        PartitionsManagerPartitionDetailsActivity activity = this.activity;
        String partName = this.partName;
        ShellUtils.copy(activity.devBlocksDir + "/" + partName, String.valueOf(this.copyTarget));
        final PartitionsManagerPartitionDetailsActivity host = this.activity;
        final CopyDialog copyDialog = this.dialog;
        // Posts the file size every 1000 ms starting at once. It stops only when the length equals
        // partSizeBytes exactly.
        new Timer().schedule(new TimerTask() {
            @Override
            public final void run() {
                File file = CopyTaskCallback.this.copyTarget;
                final long length = file.length();
                host.runOnUiThread(new SizeUpdateRunnable(copyDialog, length, host));
                if (length == host.partSizeBytes) {
                    cancel();
                }
            }
        }, 0L, 1000L);
        // Posts progress on every pass until the target length equals partSizeBytes exactly. It
        // has the same completion rule as the timer.
        while (true) {
            File file = this.copyTarget;
            long length = file.length();
            if (length == this.activity.partSizeBytes) {
                break;
            }
            this.activity.runOnUiThread(new ProgressRunnable(this.dialog, length, this.activity));
        }
        try {
            this.dialog.close();
        } catch (Exception e) {
        }
    }

    @Override
    public void onCancel(Thread thread) {
        // Removes the partly written target before interrupting the worker thread.
        File file = this.copyTarget;
        file.delete();
        thread.interrupt();
    }

    @Override
    public void onShow(AppCompatActivity activity) {
        this.dialog.setStatusText(R.string.preservation);
    }
}
