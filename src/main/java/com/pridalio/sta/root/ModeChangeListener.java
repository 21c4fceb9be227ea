/*
 * Maps the checked radio button in CustomBinaryFragment to its mode field: install gives 1 and
 * uninstall gives 2.
 */
package com.pridalio.sta.root;

import android.widget.RadioGroup;

import com.pridalio.sta.R;

class ModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final CustomBinaryFragment fragment;

    ModeChangeListener(CustomBinaryFragment customBinaryFragment) {
        this.fragment = customBinaryFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.RM_BAMA_BAMAF_CB_rg_radiogroup_install:
                this.fragment.mode = 1;
                return;
            case R.id.RM_BAMA_BAMAF_CB_rg_radiogroup_uninstall:
                this.fragment.mode = 2;
                return;
            // Any other id, such as -1 when the group is cleared, leaves mode unchanged.
            default:
                return;
        }
    }
}
