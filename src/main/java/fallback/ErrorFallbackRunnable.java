/*
 * Wraps the fallback dialog in a Runnable so that a worker can post it to the UI thread.
 */
package fallback;

import android.app.Activity;

/**
 * Shows the "not supported" fallback of a screen on the UI thread.
 */
public final class ErrorFallbackRunnable implements Runnable {
    public final Activity activity;

    public ErrorFallbackRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Must run on the UI thread, since it shows a dialog.
        ErrorFallbackView.show(activity);
    }
}
