/*
 * Positive-button handler of the property edit dialog. It copies the edited key and value onto the
 * row's text views and stores them in the shared worker.
 */
package com.pridalio.sta.root;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import com.pridalio.sta.MainActivity;

class SetPropertyClickListener implements DialogInterface.OnClickListener {
    /**
     * Kept but not used in onClick.
     */
    final PropEditClickListener owner;
    final EditText valueEdit;
    final EditText keyEdit;
    final AppCompatTextView keyTextView;                 // View, на которой отображается название свойства
    final AppCompatTextView valueTextView;               // View, на которой отображается значение свойства

    SetPropertyClickListener(PropEditClickListener owner, AppCompatTextView keyTextView, EditText keyEdit, AppCompatTextView valueTextView, EditText valueEdit) {
        this.owner = owner;
        this.keyTextView = keyTextView;
        this.keyEdit = keyEdit;
        this.valueTextView = valueTextView;
        this.valueEdit = valueEdit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The row's views are updated first from the edit fields, so the list shows the new text
        // even without an adapter notification.
        keyTextView.setText(keyEdit.getText());
        valueTextView.setText(valueEdit.getText());
        // The key comes from the edit field as it is now, so a renamed key is passed to
        // setProperty under its new name.
        MainActivity.worker.setProperty(keyEdit.getText().toString(), valueEdit.getText().toString());
    }
}
