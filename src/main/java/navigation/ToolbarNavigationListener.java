/*
 * Navigation-click handler that finishes the held activity for id 5 only.
 */
package navigation;

import android.app.Activity;
import android.view.View;

/**
 * Merged toolbar-navigation listeners; case 5: the saturation screen closes.
 */
public final class ToolbarNavigationListener implements View.OnClickListener {
    public final int id;
    public final Activity activity;

    public ToolbarNavigationListener(int id, Activity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 5:
                activity.finish();
                break;
            // Any other id leaves the click with no effect.
            default:
                break;
        }
    }
}
