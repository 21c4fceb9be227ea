/*
 * Handles toolbar navigation clicks by id; id 8 finishes the activity it was given.
 */
package listeners;

import android.app.Activity;
import android.view.View;

/**
 * Merged toolbar-navigation listeners; case 8: the app-ops screen closes.
 */
public final class NavigationListener implements View.OnClickListener {
    public final int id;
    public final Activity activity;

    public NavigationListener(int id, Activity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Other ids do nothing, so back navigation works only when the listener is built with 8.
        switch (id) {
            case 8:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
