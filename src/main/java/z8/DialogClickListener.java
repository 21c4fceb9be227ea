/*
 * Runs in two steps. The click only shows the path dialog, and nothing is copied until that
 * dialog's confirm callback builds the copy dialog and shows it. Any id other than 1 does nothing.
 */
package z8;

import android.view.View;

import com.pridalio.sta.R;
import com.pridalio.sta.root.partitions_manager.CopyTaskCallback;
import com.pridalio.sta.root.partitions_manager.PartitionsManagerPartitionDetailsActivity;
import com.pridalio.sta.root.partitions_manager.TargetPathWatcher;

import components.CopyDialog;
import m8.PathInputDialog;

/**
 * Merged click listeners; case 1: the partition details' Create backup. It asks for the image
 * file to write (TargetPathWatcher: a new file in an existing folder; default
 * /sdcard/NAME.img), then copies the partition there under a progress dialog (CopyTaskCallback).
 */
public final class DialogClickListener implements View.OnClickListener {
    private final PartitionsManagerPartitionDetailsActivity activity;
    private final int id;
    private final String partName;

    public DialogClickListener(PartitionsManagerPartitionDetailsActivity activity, int id, String partName) {
        this.activity = activity;
        this.id = id;
        this.partName = partName;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 1: {
                // partName goes into the prefilled path unchanged, so a partition named boot gives
                // /sdcard/boot.img.
                PathInputDialog pathDialog = new PathInputDialog(activity, R.string.partDetails_createBackup, "/sdcard/" + partName + ".img");
                // The watcher is attached before show, so every edit the user makes is seen.
                pathDialog.input.addTextChangedListener(new TargetPathWatcher(pathDialog));
                pathDialog.show((dialog, which) -> {
                    CopyDialog copyDialog = new CopyDialog();
                    // The callback is set before show, so it is in place from the copy dialog's
                    // start; it is given the path dialog itself rather than a path string.
                    copyDialog.setCallback(new CopyTaskCallback(pathDialog, activity, partName, copyDialog));
                    // The dialog is shown with a null tag, so it cannot be looked up by tag
                    // afterwards.
                    copyDialog.show(activity.getSupportFragmentManager(), null);
                });
                break;
            }
            default:
                break;
        }
    }
}
