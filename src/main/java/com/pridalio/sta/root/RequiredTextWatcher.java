/*
 * Guards the script name field. After every text change, onTextChanged either shows the field's
 * error and disables the save button, or clears the error and enables the button. The other two
 * callbacks are empty, so the text passed to onTextChanged is the only input.
 */
package com.pridalio.sta.root;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;

/**
 * An empty name, or one starting with a space, shows an error and disables Save.
 */
class RequiredTextWatcher implements TextWatcher {
    final ScriptManagerEditActivity activity;
    final EditText nameEdit;
    final TextInputLayout nameLayout;
    final Button saveButton;

    RequiredTextWatcher(ScriptManagerEditActivity _activity, EditText _nameEdit, TextInputLayout _nameLayout, Button _saveButton) {
        activity = _activity;
        nameEdit = _nameEdit;
        nameLayout = _nameLayout;
        saveButton = _saveButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The | operator evaluates both tests. A leading space alone is enough to reject the name,
        // so " a" fails while "a " and "a b" pass, and both cases show the same message.
        if (s.length() == 0 | s.toString().startsWith(" ")) {
            nameLayout.setError(activity.getString(R.string.thisFieldCannotBeEmpty));
            nameLayout.setErrorEnabled(true);
            saveButton.setEnabled(false);
        } else {
            nameLayout.setError(null);
            nameLayout.setErrorEnabled(false);
            saveButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
