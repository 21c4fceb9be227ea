/*
 * Starts applying the typed density: a click opens the activity's working dialog and hands it
 * ApplyDensityRunnable, which reads input and closes that dialog when it is done.
 */
package com.pridalio.sta.root;

import android.view.View;
import android.widget.EditText;

import com.pridalio.sta.R;

class DensityApplyClickListener implements View.OnClickListener {

    final DPIChangerActivity activity;
    final EditText input;

    DensityApplyClickListener(DPIChangerActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    public void onClick(View arg0) {
        activity.dialogs.showWorkingDialog(activity, activity.getString(R.string.pleaseWait), new ApplyDensityRunnable(this));
    }

}
