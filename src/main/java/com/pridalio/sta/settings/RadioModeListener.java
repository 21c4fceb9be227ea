/*
 * Maps the checked button to the activity's mode, 1 for create and 2 for restore. It then sets the
 * path text to itself, so PathWatcher checks it again under the new mode.
 */
package com.pridalio.sta.settings;

import android.widget.RadioGroup;

import com.pridalio.sta.R;

class RadioModeListener implements RadioGroup.OnCheckedChangeListener {

    final BackUpToolsActivity activity;

    RadioModeListener(BackUpToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {

            case R.id.Sett_other_backup_function_create: {

                activity.mode = 1;
                break;
            }

            case R.id.Sett_other_backup_function_restore: {

                activity.mode = 2;
                break;
            }
        }
        activity.pathField.setText(activity.pathField.getText());
    }
}
