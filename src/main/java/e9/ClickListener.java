/*
 * Handles a click by id; id 0 flashes an image file onto a partition from its details screen. The
 * path dialog, the confirm dialog and the flash run in order. The chosen path goes to confirm,
 * which builds the device node path, and confirm's positive button starts flash. flash runs
 * ShellUtils.copy on the CopyDialog's worker and reports back on the UI thread.
 */
package e9;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pridalio.sta.R;
import com.pridalio.sta.root.partitions_manager.ImagePathWatcher;
import com.pridalio.sta.root.partitions_manager.PartitionsManagerPartitionDetailsActivity;

import components.CopyDialog;
import m8.PathInputDialog;
import shell.ShellUtils;

/**
 * Merged click listeners; case 0: the partition details' Flash. It asks for an image file
 * (ImagePathWatcher: an existing .img file; default /sdcard/NAME.img), asks to confirm, then
 * writes the image to the partition's device node as root under a progress dialog.
 */
public final class ClickListener implements View.OnClickListener {
    private final PartitionsManagerPartitionDetailsActivity activity;
    /**
     * Chooses the branch in onClick; values other than 0 do nothing.
     */
    private final int id;
    private final String partName;

    public ClickListener(PartitionsManagerPartitionDetailsActivity activity, int id, String partName) {
        this.activity = activity;
        this.id = id;
        this.partName = partName;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0: {
                // The default path is built from the partition name: "boot" gives
                // /sdcard/boot.img.
                PathInputDialog pathDialog = new PathInputDialog(activity, R.string.partDetails_flash, "/sdcard/" + partName + ".img");
                pathDialog.input.addTextChangedListener(new ImagePathWatcher(pathDialog));
                // The text is read when OK is pressed, so the path as last edited is used.
                pathDialog.show((dialog, which) -> confirm(String.valueOf(pathDialog.input.getText())));
                break;
            }
            default:
                break;
        }
    }

    private void confirm(String image) {
        // The device node is the partition's name inside devBlocksDir, for example
        // devBlocksDir/boot.
        String target = activity.devBlocksDir + "/" + partName;
        new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.partDetails_flash)
                .setMessage(activity.getString(R.string.flashConfirm, image, target))
                .setPositiveButton(R.string.partDetails_flash, (dialog, which) -> flash(image, target))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void flash(String image, String target) {
        CopyDialog copyDialog = new CopyDialog();
        copyDialog.setCallback(new CopyDialog.CopyDialogCallback() {
            @Override
            public void onStart(AppCompatActivity host) {
                // Runs before the dialog is built, so this only stores the id that the new dialog
                // then shows.
                copyDialog.setMessage(R.string.flashing);
            }

            @Override
            public void onRun(Thread thread) {
                // Runs on the worker thread; the toast and the dismiss wait until the copy call
                // returns.
                ShellUtils.copy(image, target);
                activity.runOnUiThread(() -> {
                    Toast.makeText(activity, R.string.flashDone, Toast.LENGTH_SHORT).show();
                    // Allows state loss because the copy may end after the activity has saved its
                    // state.
                    copyDialog.dismissAllowingStateLoss();
                });
            }

            @Override
            public void onCancel(Thread thread) {
                // Interrupts the worker that runs the copy.
                thread.interrupt();
            }
        });
        copyDialog.show(activity.getSupportFragmentManager(), null);
    }
}
