/*
 * Handles a click on a boot animation list row by building a command dialog; only a row whose
 * label reads exactly "ZIP" shows its button and opens a dialog with one play choice.
 */
package com.pridalio.sta.root;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pridalio.sta.R;

class CommandClickListener implements View.OnClickListener {

    final BootAnimListAdapter owner;
    final TextView label;
    final ImageButton button;

    CommandClickListener(BootAnimListAdapter owner, TextView label, ImageButton button) {
        this.owner = owner;
        this.label = label;
        this.button = button;
    }

    public void onClick(View p1) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(owner.fragment.getActivity());
        dialog.setTitle(R.string.ad_t_choose_command);
        dialog.setPositiveButton(android.R.string.cancel, null);
        dialog.create();
        // For any other label nothing is shown, and the button's visibility is left unchanged.
        if (label.getText().toString().equals("ZIP")) {
            button.setVisibility(View.VISIBLE);
            String[] items = new String[1];
            items[0] = owner.fragment.getString(R.string.play);
            // The dialog reports the item index to the listener, so index 0 is the play entry.
            dialog.setItems(items, new CommandPlayListener(this));
            dialog.show();
        }
    }
}
