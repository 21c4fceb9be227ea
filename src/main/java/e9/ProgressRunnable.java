/*
 * Ends a partition backup: puts the final size in megabytes into the dialog's message, then
 * dismisses the dialog.
 */
package e9;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.pridalio.sta.R;

import components.CopyDialog;

/**
 * The end of a partition backup: the dialog shows the size written, then closes.
 */
public final class ProgressRunnable implements Runnable {
    private final CopyDialog dialog;
    private final long length;
    private final Activity activity;

    public ProgressRunnable(CopyDialog dialog, long length, Activity activity) {
        this.dialog = dialog;
        this.length = length;
        this.activity = activity;
    }

    @Override
    public void run() {
        AlertDialog shown = (AlertDialog) dialog.getDialog();
        // With no dialog built yet, the message is skipped and only the dismiss runs; megabytes
        // rounds down, so 5,000,000 bytes shows as 4.
        if (shown != null) shown.setMessage(activity.getString(R.string.backupDone, SizeUpdateRunnable.megabytes(length)));
        dialog.dismissAllowingStateLoss();
    }
}
