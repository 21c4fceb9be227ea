/*
 * Handles clicks, choosing what to do by the id given at construction. With id 0 it calls
 * finishAffinity, which finishes this activity and every activity below it in the task that shares
 * its affinity. Any other id does nothing.
 */
package alertlisteners;

import android.app.Activity;
import android.view.View;

/**
 * Merged alert-button listeners. Case 0: the tamper alert's Exit button closes the app's task.
 */
public final class ExitClickListener implements View.OnClickListener {
    public final int id;
    public final Activity activity;

    public ExitClickListener(int id, Activity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 0:
                activity.finishAffinity();
                break;
            default:
                break;
        }
    }
}
