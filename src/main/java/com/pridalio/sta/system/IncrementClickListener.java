/*
 * onClick reads the length from the number after the prefix and a space in the hint, adds one, and
 * writes back both the hint and a new mask. maskFor is static so that DecrementClickListener can
 * draw the same mask.
 */
package com.pridalio.sta.system;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The "+" button of the password settings: raises the length shown in the hint ("prefix N", which
 * PasswordSaveListener reads back) by one and redraws the star mask.
 */
class IncrementClickListener implements View.OnClickListener {
    final PasswordGeneratorActivity activity;
    final TextInputLayout lengthLayout;
    final String lengthPrefix;
    final EditText lengthField;

    IncrementClickListener(PasswordGeneratorActivity activity, TextInputLayout lengthLayout, String lengthPrefix, EditText lengthField) {
        this.activity = activity;
        this.lengthLayout = lengthLayout;
        this.lengthPrefix = lengthPrefix;
        this.lengthField = lengthField;
    }

    /**
     * The same mask the settings dialog starts with: one star per character, and above 25 the
     * first 26 stars and "...".
     */
    static String maskFor(int length) {
        // Length 3 gives "***", 25 gives 25 stars, 26 gives 26 stars and "...", 30 gives the same
        // as 26, and 0 or less gives an empty string.
        StringBuilder maskedPassword = new StringBuilder();
        for (int j = 0; j < Math.min(length, 26); j++) {
            maskedPassword.append("*");
        }
        if (length > 25) maskedPassword.append("...");
        return maskedPassword.toString();
    }

    @Override
    public void onClick(View view) {
        // There is no upper bound: "Length 25" becomes "Length 26" and the mask switches to its
        // cut-off form. A hint in another form throws NumberFormatException.
        int length = Integer.valueOf(lengthLayout.getHint().toString().replace(lengthPrefix + " ", "")) + 1;
        lengthLayout.setHint(lengthPrefix + " " + length);
        lengthField.setText(maskFor(length));
    }
}
