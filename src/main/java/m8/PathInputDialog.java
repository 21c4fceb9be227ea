/*
 * Wraps a single-line path field in a Material dialog with OK and Cancel. The caller attaches its
 * own watcher to input and passes each verdict to setError. show must run before setError can
 * reach the OK button, because the dialog exists only from then on.
 */
package m8;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A dialog asking for a file path (partition flash and backup). A TextWatcher on input reports
 * whether the path fits with setError, which shows the message and keeps OK disabled while the
 * path does not fit.
 */
public final class PathInputDialog {
    private final Activity activity;
    private final int titleId;
    public final TextInputLayout layout;
    public final TextInputEditText input;
    private AlertDialog dialog;

    public PathInputDialog(Activity activity, int titleId, String path) {
        this.activity = activity;
        this.titleId = titleId;
        layout = new TextInputLayout(activity);
        input = new TextInputEditText(layout.getContext());
        input.setSingleLine();
        input.setText(path);
        layout.addView(input);
    }

    /** Shows the dialog; onOk runs when OK is pressed with a fitting path. */
    public void show(DialogInterface.OnClickListener onOk) {
        LinearLayout frame = new LinearLayout(activity);
        // 20 dp in pixels, so 40 px at density 2; the top padding is half of that.
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding / 2, padding, 0);
        frame.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Kept so setError can reach the OK button; calling setError before show only sets the
        // message.
        dialog = new MaterialAlertDialogBuilder(activity)
                .setTitle(titleId)
                .setView(frame)
                .setPositiveButton(android.R.string.ok, onOk)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // Setting the text again runs the watchers now that OK exists.
        input.setText(input.getText());
    }

    public void setError(int messageId, boolean invalid) {
        // A null error clears both the message and the error state.
        layout.setError(invalid ? activity.getString(messageId) : null);
        if (dialog != null) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!invalid);
    }
}
