/*
 * Turns a choice in a size list dialog into a read-ahead size, shows it in the input field and,
 * when applyNow is set, applies it straight away.
 */
package com.pridalio.sta.root;

import android.content.DialogInterface;

class BoostSizeDialogListener implements DialogInterface.OnClickListener {

    final BoostSDActivity activity;

    BoostSizeDialogListener(BoostSDActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Choices 0 to 6 double from 128 up to 8192, so choice 2 gives 512; any other index leaves
        // currentValue as it was.
        switch(id) {
            case 0:
                activity.currentValue = 128;
                break;
            case 1:
                activity.currentValue = 256;
                break;
            case 2:
                activity.currentValue = 512;
                break;
            case 3:
                activity.currentValue = 1024;
                break;
            case 4:
                activity.currentValue = 2048;
                break;
            case 5:
                activity.currentValue = 4096;
                break;
            case 6:
                activity.currentValue = 8192;
                break;
        }
        activity.valueInput.setText(String.valueOf(activity.currentValue));
        // The field is set first because applyReadAhead works from the activity's state after the
        // new value is in place.
        if (activity.applyNow) activity.applyReadAhead();
    }
}
