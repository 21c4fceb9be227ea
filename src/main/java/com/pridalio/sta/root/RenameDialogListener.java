/*
 * Handles the rename choice by showing a second dialog whose text field is prefilled with the
 * font's file name. NameErrorWatcher watches the field. On OK, RenameConfirmListener reads the
 * field to move the file and update the row.
 */
package com.pridalio.sta.root;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;

class RenameDialogListener implements DialogInterface.OnClickListener {
    final FileOptionsListener parent;
    final String fileName;
    /**
     * This is the tapped row's view, passed on from FileOptionsListener.
     */
    final View view;

    RenameDialogListener(FileOptionsListener fileOptionsListener, String fileName, View view) {
        this.parent = fileOptionsListener;
        this.fileName = fileName;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The field comes from theme.createEditTextLayout. Its EditText is looked up by the
        // til_with_et_et id, so that layout must contain a view with this id.
        TextInputLayout input = (TextInputLayout) this.parent.parent.activity.theme.createEditTextLayout(this.parent.parent.activity);
        input.setHint(this.parent.parent.activity.getString(R.string.name));
        EditText et = (EditText) input.findViewById(R.id.til_with_et_et);
        // The watcher is attached before setText, so the prefilled name also passes through it.
        et.addTextChangedListener(new NameErrorWatcher(this, input));
        // Prefilled with the whole file name, because the confirm step uses the typed text unchanged
        // as the new file name.
        et.setText(this.fileName);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.parent.parent.activity);
        builder.setTitle(R.string.ad_t_editing);
        builder.setMessage(this.fileName);
        builder.setView(input);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, new RenameConfirmListener(this, et));
        builder.show();
    }
}
