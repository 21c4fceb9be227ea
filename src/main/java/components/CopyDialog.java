/*
 * A dialog fragment that starts a worker thread the first time its dialog is built and shows a
 * message until the work ends. The caller sets a callback before showing it. onStart runs at
 * attach, onRun runs on the worker, and a cancel passes the worker to onCancel. setMessage may
 * come before the dialog exists; the id is then only stored, and onCreateDialog uses it.
 */
package components;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.pridalio.sta.R;

/**
 * Progress dialog of the screens from the later version: shows a message while the callback's
 * work runs on its own thread; Cancel (or Back) hands that thread to the callback.
 */
public class CopyDialog extends DialogFragment {

    public interface CopyDialogCallback {
        /** On attach to the host, before the dialog is built (e.g. to set the message). */
        void onStart(AppCompatActivity host);

        /** The work, on the dialog's thread; it dismisses the dialog when done. */
        void onRun(Thread thread);

        void onCancel(Thread thread);
    }

    private CopyDialogCallback callback;
    private int messageId = R.string.pleaseWait;
    private Thread worker;

    /**
     * Must be called before show, since onAttach calls the callback at once.
     */
    public void setCallback(CopyDialogCallback callback) {
        this.callback = callback;
    }

    public void setMessage(int messageId) {
        this.messageId = messageId;
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            dialog.setMessage(getString(messageId));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback.onStart((AppCompatActivity) context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The guard keeps a second build of the dialog on this instance from starting the work
        // twice.
        if (worker == null) {
            // The lambda reads the field when it runs, which is after the assignment, so onRun
            // gets this thread.
            worker = new Thread(() -> callback.onRun(worker));
            worker.start();
        }
        return new AlertDialog.Builder(requireContext())
                .setMessage(messageId)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        callback.onCancel(worker);
    }
}
