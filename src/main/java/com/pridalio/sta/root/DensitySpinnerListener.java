/*
 * Switches the density method when the spinner changes and reloads the density for it under the
 * working dialog; defaultDensity is the fallback DensityLoaderRunnable uses when method 1 reads an
 * empty property.
 */
package com.pridalio.sta.root;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.pridalio.sta.R;

class DensitySpinnerListener implements AdapterView.OnItemSelectedListener {

    final DPIChangerActivity activity;
    final EditText input;

    String defaultDensity;

    DensitySpinnerListener(DPIChangerActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
        defaultDensity = "300";
    }

    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // selectedMethod is set before loading because the loader reads it to pick the method.
        activity.selectedMethod = arg2;
        activity.dialogs.showWorkingDialog(activity, activity.getString(R.string.pleaseWait), new DensityLoaderRunnable(this));
    }
    public void onNothingSelected(AdapterView<?> arg0) {}

}
