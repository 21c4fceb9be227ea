/*
 * Turns the rename menu choice into a second dialog. It closes the menu dialog and shows a themed
 * text field filled with the file's current name. The field goes to RenameFileClickListener, which
 * renames the file when OK is pressed. That listener reads the file and list position kept here
 * through its owner field.
 */
package com.pridalio.sta.system;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.pridalio.sta.R;

import java.io.File;
import java.util.Objects;

class RenameDialogClickListener implements View.OnClickListener {
    final FileLongClickListener owner;
    final AlertDialog dialog;
    final File file;
    final int position;

    RenameDialogClickListener(FileLongClickListener owner,
                              AlertDialog dialog, File file, final int position) {

        this.owner = owner;
        this.dialog = dialog;
        this.file = file;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {

        // The first dialog is closed before the second is built, so only the rename prompt stays
        // on screen.
        this.dialog.dismiss();

        final EditText input = new EditText(this.owner.tab.fragment.getActivity());
        this.owner.tab.fragment.theme
                .styleEditTexts(new EditText[]{input});
        input.setText(this.file.getName());
        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // requireNonNull throws if the fragment is no longer attached to an activity.
        final AlertDialog.Builder ad = new AlertDialog.Builder(
                (Objects.requireNonNull(this.owner.tab.fragment
                        .getActivity())));

        ad.setTitle(R.string.ad_t_renaming);
        ad.setView(input);
        // A null listener makes Cancel just close the dialog.
        ad.setNegativeButton(android.R.string.cancel, null);
        ad.setPositiveButton(android.R.string.ok,
                new RenameFileClickListener(this, input));

        ad.show();
    }
}
