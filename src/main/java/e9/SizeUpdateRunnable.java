/*
 * Rewrites the backup dialog's message with the bytes written so far and, when known, the
 * partition's full size.
 */
package e9;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.pridalio.sta.R;
import com.pridalio.sta.root.partitions_manager.PartitionsManagerPartitionDetailsActivity;

import components.CopyDialog;

/**
 * Shows how much of a partition backup is written: "copied / size MB" under the dialog's message.
 */
public final class SizeUpdateRunnable implements Runnable {
    private final CopyDialog dialog;
    private final long length;
    private final Activity activity;

    public SizeUpdateRunnable(CopyDialog dialog, long length, Activity activity) {
        this.dialog = dialog;
        this.length = length;
        this.activity = activity;
    }

    static String megabytes(long bytes) {
        // Gives whole mebibytes, rounded down: 1,572,864 bytes gives "1".
        return String.valueOf(bytes / 1048576);
    }

    @Override
    public void run() {
        AlertDialog shown = (AlertDialog) dialog.getDialog();
        // There is nothing to update until the dialog exists.
        if (shown == null) return;
        long size = activity instanceof PartitionsManagerPartitionDetailsActivity
                ? ((PartitionsManagerPartitionDetailsActivity) activity).partSizeBytes : 0;
        shown.setMessage(activity.getString(R.string.preservation) + "\n" + megabytes(length)
                + (size > 0 ? " / " + megabytes(size) : "") + " MB");
    }
}
