/*
 * Opens the GPU manager's selection dialog of available governors, saving under "gpum_governor",
 * when the card built with id 5 is tapped.
 */
package listeners;

import android.view.View;

import com.pridalio.sta.root.GPUManagerActivity;

/**
 * Merged card listeners; case 5: the GPU manager's governor card lists the available governors.
 */
public final class ActiveGovernorClickListener implements View.OnClickListener {
    public final int id;
    public final GPUManagerActivity activity;

    public ActiveGovernorClickListener(int id, GPUManagerActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any id other than 5 makes the click a no-op.
        switch (id) {
            case 5:
                activity.showProfileDialog(activity.availableGovernors, activity.governorFile, "gpum_governor");
                break;
            default:
                break;
        }
    }
}
