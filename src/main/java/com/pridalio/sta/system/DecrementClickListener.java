/*
 * The length lives only in the layout's hint text. onClick parses the number after the prefix and
 * a space, lowers it, and writes the hint and the field back.
 */
package com.pridalio.sta.system;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The "-" button of the password settings: lowers the length shown in the hint by one, down to
 * 1, and redraws the star mask.
 */
class DecrementClickListener implements View.OnClickListener {
    final PasswordGeneratorActivity activity;
    final TextInputLayout lengthLayout;
    final String lengthPrefix;
    final EditText lengthField;

    DecrementClickListener(PasswordGeneratorActivity activity, TextInputLayout lengthLayout, String lengthPrefix, EditText lengthField) {
        this.activity = activity;
        this.lengthLayout = lengthLayout;
        this.lengthPrefix = lengthPrefix;
        this.lengthField = lengthField;
    }

    @Override
    public void onClick(View view) {
        // With prefix "Length", the hint "Length 12" becomes "12" and parses to 12; a hint in any
        // other form throws NumberFormatException.
        int length = Integer.valueOf(lengthLayout.getHint().toString().replace(lengthPrefix + " ", ""));
        // At 1 the value stays 1, but the hint and mask are still rewritten.
        if (length > 1) length--;
        lengthLayout.setHint(lengthPrefix + " " + length);
        // Uses IncrementClickListener's rule, so both buttons draw the same stars for a given
        // length.
        lengthField.setText(IncrementClickListener.maskFor(length));
    }
}
