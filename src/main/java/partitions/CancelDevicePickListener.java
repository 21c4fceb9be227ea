/*
 * Dialog button handler carrying the picker's cancelable flag. When the flag is false the click
 * finishes the activity. When it is true the handler does nothing, and the dialog only closes.
 */
package partitions;

import android.content.DialogInterface;

import com.pridalio.sta.root.partitions_manager.PartedActivity;

/**
 * Cancel of the parted viewer's device picker: with nothing shown yet (the first pick, not
 * cancelable) the screen closes; otherwise the shown disk stays.
 */
public final class CancelDevicePickListener implements DialogInterface.OnClickListener {
    private final PartedActivity activity;
    private final boolean cancelable;

    public CancelDevicePickListener(PartedActivity activity, boolean cancelable) {
        this.activity = activity;
        this.cancelable = cancelable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!cancelable) activity.finish();
    }
}
