/*
 * Runs when yes is pressed in the erase dialog: it wipes /data/dalvik-cache through the fragment's
 * shell, then also wipes the app cache if the check box is ticked.
 */
package com.pridalio.sta;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.pridalio.sta.tools.Security;

class EraseDalvikConfirmListener implements DialogInterface.OnClickListener {

    final EraseDalvikClickListener owner;
    final CheckBox keepCacheCheckBox;

    EraseDalvikConfirmListener(EraseDalvikClickListener owner, CheckBox checkBox) {
        this.owner = owner;// owner of this instance of class
        keepCacheCheckBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Sets the shared Security.errorIdentification value before either shell call runs.
        Security.errorIdentification = "3";
        owner.adapter.fragment.shell.wipeDirectory("/data/dalvik-cache");
        // The box is read at confirmation time, so the user's last toggle in the dialog decides.
        if (keepCacheCheckBox.isChecked()) {
            owner.adapter.fragment.shell.wipeAppCache();
        }
    }
}
