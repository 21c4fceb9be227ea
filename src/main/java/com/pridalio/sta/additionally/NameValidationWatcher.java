/*
 * Checks the note-name field on every edit. It sets or clears the field's error and enables or
 * disables the save button, so a note cannot be saved under an empty or space-led name.
 */
package com.pridalio.sta.additionally;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;

/**
 * An empty note name, or one starting with a space, shows an error and disables the save button.
 */
class NameValidationWatcher implements TextWatcher {
    final NotesCreateActivity activity;
    final TextInputLayout nameLayout;
    final Button saveButton;

    NameValidationWatcher(NotesCreateActivity activity, TextInputLayout nameLayout, Button saveButton) {
        this.activity = activity;
        this.nameLayout = nameLayout;
        this.saveButton = saveButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only a leading space is tested. For example, "" and " list" fail, while "list " passes.
        // The single | evaluates both tests every time.
        if (s.toString().isEmpty() | s.toString().startsWith(" ")) {
            nameLayout.setError(activity.getString(R.string.thisFieldCannotBeEmpty));
            nameLayout.setErrorEnabled(true);
            saveButton.setEnabled(false);
        } else {
            // Clearing the error text and then disabling error mode removes the message and the
            // room the layout kept for it.
            nameLayout.setError(null);
            nameLayout.setErrorEnabled(false);
            saveButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
