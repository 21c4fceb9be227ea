/*
 * Opens the GPU manager's profile dialog over its frequency table for the maximum-clock file,
 * saved under "gpum_max_freq", when built with id 10. Other ids do nothing.
 */
package clicks;

import android.view.View;

import com.pridalio.sta.root.GPUManagerActivity;

/**
 * Merged card listeners; case 10: the GPU manager's maximum-frequency card lists the frequency
 * table, to set the upper limit.
 */
public final class MaxFreqClickListener implements View.OnClickListener {
    public final int id;
    public final GPUManagerActivity activity;

    public MaxFreqClickListener(int id, GPUManagerActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 10:
                // It uses the same table as the current-frequency card but a different file and
                // key, so only the upper limit changes.
                activity.showProfileDialog(activity.freqTable, activity.maxClockFile, "gpum_max_freq");
                break;
            default:
                break;
        }
    }
}
