/*
 * Alert dialog fragment that acts as its own click listener: the OK button leads to onClick, which
 * finishes the hosting activity.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pridalio.sta.R;

/**
 * Shown by the note screens after a note is saved. OK closes the screen, back to the list.
 */
public class NoteSavedDialog extends DialogFragment implements DialogInterface.OnClickListener {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(R.string.Add_NA_d_saved_title);
        builder.setMessage(R.string.Add_NA_d_saved);
        builder.setPositiveButton(android.R.string.ok, this);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // requireActivity throws if the dialog is no longer attached. Back or an outside tap does
        // not reach this method, so the screen stays open in those cases.
        requireActivity().finish();
    }
}
