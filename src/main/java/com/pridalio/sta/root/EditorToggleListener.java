package com.pridalio.sta.root;

import android.widget.CompoundButton;

import com.pridalio.sta.R;

/**
 * When checked, save and cancel are hidden. When unchecked, both are shown again.
 */
class EditorToggleListener implements CompoundButton.OnCheckedChangeListener {
    final HostsEditorActivity activity;

    EditorToggleListener(HostsEditorActivity hostsEditorActivity) {
        this.activity = hostsEditorActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.activity.findViewById(R.id.RM_HEA_b_save).setVisibility(8);
            this.activity.findViewById(R.id.RM_HEA_b_cancel).setVisibility(8);
            return;
        }
        this.activity.findViewById(R.id.RM_HEA_b_save).setVisibility(0);
        this.activity.findViewById(R.id.RM_HEA_b_cancel).setVisibility(0);
    }
}
