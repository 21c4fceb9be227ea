/*
 * CopyDialog callback that loads the partitions of one picked device into the activity. onStart
 * sets the dialog message, and onRun copies devices[index] into devicePath, runs loadPartitions on
 * the given thread and dismisses the dialog. onCancel interrupts that thread.
 */
package com.pridalio.sta.root.partitions_manager;

import androidx.appcompat.app.AppCompatActivity;

import com.pridalio.sta.R;

import components.CopyDialog;

import kotlin.jvm.internal.Intrinsics;

public final class PartitionLoadCallback implements CopyDialog.CopyDialogCallback {
    public final PartedActivity activity;
    public final int index;
    public final boolean finishOnCancel;
    public final CopyDialog dialog;

    public PartitionLoadCallback(PartedActivity partedActivity, int index, boolean finishOnCancel, CopyDialog copyDialog) {
        this.activity = partedActivity;
        this.index = index;
        this.finishOnCancel = finishOnCancel;
        this.dialog = copyDialog;
    }

    @Override
    public void onStart(AppCompatActivity hostActivity) {
        dialog.setMessage(R.string.RM_PA_buildingPartitions);
    }

    @Override
    public void onCancel(Thread thread) {
        Intrinsics.checkNotNullParameter(thread, "thread");
        thread.interrupt();
        // The activity is finished only when finishOnCancel is false.
        if (!finishOnCancel) {
            activity.finish();
        }
    }

    @Override
    public void onRun(Thread thread) {
        Intrinsics.checkNotNullParameter(thread, "thread");
        // index must lie within devices, otherwise ArrayIndexOutOfBoundsException is thrown before
        // any loading. devicePath has to be set first because loadPartitions builds its command
        // from it.
        activity.devicePath = activity.devices[index];
        activity.loadPartitions();
        try {
            // Allows state loss because this runs off the UI thread, possibly after the activity
            // saved its state. Any exception from dismissing is ignored.
            dialog.dismissAllowingStateLoss();
            return;
        } catch (Exception ignored) {
            return;
        }
    }
}
