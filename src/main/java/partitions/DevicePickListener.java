/*
 * Handles a device chosen in the picker. It passes the chosen index (which), the cancelable flag
 * and a new CopyDialog to PartitionLoadCallback, then shows that dialog.
 */
package partitions;

import android.content.DialogInterface;

import com.pridalio.sta.root.partitions_manager.PartedActivity;
import com.pridalio.sta.root.partitions_manager.PartitionLoadCallback;

import components.CopyDialog;

/**
 * A device picked in the parted viewer: its partition table is read under a progress dialog
 * (PartitionLoadCallback). cancelable is the picker's: false on the first pick, whose cancel
 * leaves the screen.
 */
public final class DevicePickListener implements DialogInterface.OnClickListener {
    private final PartedActivity activity;
    private final boolean cancelable;

    public DevicePickListener(PartedActivity activity, boolean cancelable) {
        this.activity = activity;
        this.cancelable = cancelable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CopyDialog copyDialog = new CopyDialog();
        // The callback gets the same CopyDialog it is attached to, so it can reach the dialog that
        // runs it. It is attached before show is called.
        copyDialog.setCallback(new PartitionLoadCallback(activity, which, cancelable, copyDialog));
        copyDialog.show(activity.getSupportFragmentManager(), null);
    }
}
