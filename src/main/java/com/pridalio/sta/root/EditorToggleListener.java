/*
 * Hides the hosts editor's save and cancel buttons while the toggle is checked and shows them
 * again when it is unchecked.
 */
package com.pridalio.sta.root;

import android.view.View;
import android.widget.CompoundButton;

import com.pridalio.sta.R;

class EditorToggleListener implements CompoundButton.OnCheckedChangeListener {
    final HostsEditorActivity activity;

    EditorToggleListener(HostsEditorActivity hostsEditorActivity) {
        this.activity = hostsEditorActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.activity.findViewById(R.id.RM_HEA_b_save).setVisibility(View.GONE);
            this.activity.findViewById(R.id.RM_HEA_b_cancel).setVisibility(View.GONE);
            // Returning early keeps the checked case from reaching the lines below that show the
            // buttons.
            return;
        }
        this.activity.findViewById(R.id.RM_HEA_b_save).setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.RM_HEA_b_cancel).setVisibility(View.VISIBLE);
    }
}
