/*
 * Passes the spinner's selected position straight to the activity's setMode, so position n selects
 * mode n; when nothing is selected, the current mode stays as it is.
 */
package com.pridalio.sta.system;

import android.view.View;
import android.widget.AdapterView;

class BrightnessModeSelectListener implements AdapterView.OnItemSelectedListener {

    final BrightnessControllerActivity activity;

    BrightnessModeSelectListener(final BrightnessControllerActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {

        this.activity.setMode(position);
    }

    @Override
    public void onNothingSelected(final AdapterView<?> adapterView) {

    }
}
