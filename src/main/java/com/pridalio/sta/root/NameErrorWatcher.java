/*
 * Checks a name typed in the rename dialog, turning the layout's error on while the text is empty
 * or starts with a space, and off otherwise.
 */
package com.pridalio.sta.root;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;

class NameErrorWatcher implements TextWatcher {

    final RenameDialogListener owner;
    final TextInputLayout layout;

    NameErrorWatcher(RenameDialogListener owner, TextInputLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    public void afterTextChanged(Editable p1) {}
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A leading space fails but a trailing one passes, so " a" shows the error and "a " does
        // not; this watcher only marks the field and disables no button.
        if (s.length() == 0 | s.toString().startsWith(" ")) {
            layout.setErrorEnabled(true);
            layout.setError(owner.parent.parent.activity.getString(R.string.thisFieldCannotBeEmpty));
        } else {
            layout.setErrorEnabled(false);
            layout.setError(null);
        }
    }
}
