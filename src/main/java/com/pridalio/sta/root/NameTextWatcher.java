/*
 * Checks the script name field on every edit. An empty name or one that starts with a space shows
 * an error on the layout and disables the save button. Any other text clears the error and enables
 * the button.
 */
package com.pridalio.sta.root;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;

class NameTextWatcher implements TextWatcher {
    final ScriptManagerCreateActivity activity;
    final TextInputLayout nameLayout;
    final Button saveButton;

    NameTextWatcher(ScriptManagerCreateActivity _activity, TextInputLayout _nameLayout, Button _saveButton) {
        activity = _activity;
        nameLayout = _nameLayout;
        saveButton = _saveButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Метод пустой и не применяется в данном случае
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // matches("") is true only for the empty string, so it works here as an emptiness test.
        boolean empty = s.toString().matches("");
        // The non-short-circuit | evaluates both checks every time. For example, " run" fails
        // because of the leading space, while "run " passes.
        if (empty | s.toString().startsWith(" ")) {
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
        // Метод пустой и не применяется в данном случае
    }
}
