/*
 * Text watcher for a dialog field that enables the dialog's positive button only for text that is
 * not empty and does not start with a space.
 */
package com.pridalio.sta.root;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

class ValueTextWatcher implements TextWatcher {
    /**
     * Stored when constructed but not read by this class.
     */
    final AddPropertyClickListener outer;                           // Слушатель, создавший диалог
    /**
     * The dialog must already be shown, or getButton cannot find the positive button.
     */
    final AlertDialog dialog;                                     // Переменная для указателя на диалог

    ValueTextWatcher(AddPropertyClickListener _outer, AlertDialog _dialog) {
        outer = _outer;
        dialog = _dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Метод пустой и не применяется в данном случае
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, "" and " a" keep OK disabled, while "a" and "a b" enable it.
        boolean empty = s.length() == 0;
        // The non-short-circuit | always runs both tests; either one being true disables OK.
        if (empty | s.toString().startsWith(" ")) {
            Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            okButton.setEnabled(false);
        } else {
            Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            okButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Метод пустой и не применяется в данном случае
    }
}
