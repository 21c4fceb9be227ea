/*
 * Toolbar navigation listener keyed by construction id. Every listed id finishes the held
 * activity, and any other id does nothing.
 */
package navigation;

import android.app.Activity;
import android.view.View;

/**
 * Merged toolbar-navigation listeners: case 2 (NotesUniversalActivity), case 9
 * (BootAnimationsManagerActivity) and case 14 (NetDevicesManagerActivity) close their screen.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final int id;
    public final Activity activity;

    public NavigationClickListener(int id, Activity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 2:
            case 9:
            case 14:
            // The later root tools: 3 script manager, 5 GPU manager, 6 font and mount managers,
            // 7 partition details, 8 parted viewer and new script, 10 script editing.
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
                // The activity finishes without setting a result.
                activity.finish();
                break;
            // An id not listed above is ignored, so its screen stays open.
            default:
                break;
        }
    }
}
