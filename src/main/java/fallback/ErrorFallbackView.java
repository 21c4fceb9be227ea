/*
 * Shows the program's error dialogs for a screen. show must be called on the UI thread; the
 * instance methods post to it, so they can be called from any thread.
 */
package fallback;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.pridalio.sta.tools.DialogHelper;

/**
 * The "not supported" fallback of the screens from the later version: the program's dialog, whose
 * OK closes the screen.
 */
public final class ErrorFallbackView {
    /** Reset by the screens that hold one; nothing else reads it. */
    public int state;

    /** The "working" dialog a screen keeps while its job runs (the hosts editor's). */
    public AlertDialog jobDialog;

    /**
     * Builds the dialog on the caller's thread, so callers off the UI thread go through
     * ErrorFallbackRunnable or showNotFoundError.
     */
    public static void show(Activity activity) {
        new DialogHelper().showNotSupportedError(activity);
    }

    /** A job that needs root was asked for without root: the program's error dialog. */
    public void showRootError(Activity activity) {
        activity.runOnUiThread(() -> new DialogHelper().showErrorMessage(activity));
    }

    /** Nothing to show was found (e.g. no partitions): the "not supported" dialog. */
    public void showNotFoundError(Activity activity) {
        activity.runOnUiThread(() -> show(activity));
    }
}
