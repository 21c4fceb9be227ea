/*
 * Closes the given activity when the listener was built with id 10. Every other id leaves the
 * click without effect.
 */
package clicks;

import android.app.Activity;
import android.view.View;

/**
 * Merged click listeners; case 10: the apps-manager modes screen's navigation closes it.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int id;
    public final Activity activity;

    public ActivityClickListener(int id, Activity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 10:
                // finish() ends only this activity; the screen below it in the back stack shows
                // again.
                activity.finish();
                break;
            default:
                break;
        }
    }
}
