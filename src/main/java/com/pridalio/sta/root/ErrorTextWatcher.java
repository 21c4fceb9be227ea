/*
 * Guards an input field in BoostSDActivity. While the text is empty it shows an error on the
 * layout and disables the button; any non-empty text clears the error and enables the button
 * again.
 */
package com.pridalio.sta.root;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;

class ErrorTextWatcher implements TextWatcher {

    final TextInputLayout layout;
    final BoostSDActivity activity;
    final Button button;

    ErrorTextWatcher(BoostSDActivity activity, TextInputLayout layout, Button button) {
        this.activity = activity;
        this.layout = layout;
        this.button = button;
    }

    public void afterTextChanged(Editable s) {}
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    /**
     * Only the length is checked, so "abc" or a single space still enables the button;
     * ReadAheadRunnable then writes nothing for values that are not all digits.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            layout.setError(activity.getString(R.string.ad_t_error));
            layout.setErrorEnabled(true);
            button.setEnabled(false);
        } else {
            layout.setError(null);
            layout.setErrorEnabled(false);
            button.setEnabled(true);
        }
    }
}
