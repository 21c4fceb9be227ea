/*
 * Opens the GPU manager's profile dialog over its frequency table for the current clock file,
 * saved under "gpum_freq", when built with id 6. Any other id makes the click do nothing.
 */
package cards;

import android.view.View;

import com.pridalio.sta.root.GPUManagerActivity;

/**
 * Merged card listeners; case 6: the GPU manager's current-frequency card lists the frequency
 * table, to set the clock.
 */
public final class FreqCardClickListener implements View.OnClickListener {
    public final int id;
    public final GPUManagerActivity activity;

    public FreqCardClickListener(int id, GPUManagerActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 6:
                // The table and the file are read from the activity at click time, so the dialog
                // lists whatever they hold then.
                activity.showProfileDialog(activity.freqTable, activity.clockFile, "gpum_freq");
                break;
            default:
                break;
        }
    }
}
