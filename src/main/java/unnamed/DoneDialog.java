/*
 * DialogFragment with a title and an OK button. The message depends on the newScript flag, which
 * must be set before the dialog is created because onCreateDialog reads it then.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pridalio.sta.R;

/**
 * The "done" dialog shown after a job that changed files: a reset of the app's data, a saved
 * script. With newScript set it tells that the new script was created.
 */
public class DoneDialog extends DialogFragment {

    /**
     * A plain field, not kept in the arguments, so it is back to false if the system recreates the
     * dialog.
     */
    private boolean newScript;

    public void setNewScript(boolean newScript) {
        this.newScript = newScript;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.ad_t_done)
                .setMessage(newScript ? R.string.ad_msg_scriptCreated : R.string.ad_msg_done)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
