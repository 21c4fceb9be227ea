/*
 * Opens the GPU manager's selection dialog for the minimum clock when the card built with id 8 is
 * tapped.
 */
package handlers;

import android.view.View;

import com.pridalio.sta.root.GPUManagerActivity;

/**
 * Merged card listeners; case 8: the GPU manager's minimum-frequency card lists the frequency
 * table, to set the lower limit.
 */
public final class MinFreqClickListener implements View.OnClickListener {
    public final int id;
    public final GPUManagerActivity activity;

    public MinFreqClickListener(int id, GPUManagerActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only id 8 acts; any other id makes the click a no-op, so the constructor argument
        // decides whether the card responds.
        switch (id) {
            case 8:
                activity.showProfileDialog(activity.freqTable, activity.minClockFile, "gpum_min_freq");
                break;
            default:
                break;
        }
    }
}
