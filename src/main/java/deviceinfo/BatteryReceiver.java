/*
 * Stores each battery broadcast on the shared model and has the model read its rows again.
 */
package deviceinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Battery broadcasts for the battery group: keeps the latest one on the model and shows its rows.
 */
public final class BatteryReceiver extends BroadcastReceiver {
    public final DeviceInfoModel model;

    public BatteryReceiver(DeviceInfoModel model) {
        this.model = model;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored first so that the read below sees this broadcast.
        model.batteryIntent = intent;
        model.reload();
    }
}
