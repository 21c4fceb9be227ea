/*
 * Builds and shows a confirmation dialog for wiping the battery statistics files, with one
 * checkbox to also delete the checkin file and one to reboot afterward. The Yes button hands both
 * files and both live checkboxes to BatteryStatsDeleteListener, and No just closes the dialog.
 */
package com.pridalio.sta;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

class BatteryStatsClickListener implements View.OnClickListener {
    final OptionsAdapter adapter;

    BatteryStatsClickListener(OptionsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        File statsFile = new File("/data/system/batterystats.bin");
        File checkinFile = new File("/data/system/batterystats-checkin.bin");
        // Both checkboxes are created fresh on every tap and styled by the fragment's theme
        // helper, so no checked state carries over between dialogs.
        CheckBox rebootCheckBox = new CheckBox(adapter.fragment.getActivity());
        rebootCheckBox.setText(R.string.SU_ch_reboot);
        adapter.fragment.theme.styleCheckBoxes(rebootCheckBox);
        CheckBox deleteCheckBox = new CheckBox(adapter.fragment.getActivity());
        deleteCheckBox.setText(R.string.SU_ch_delete_bsc);
        adapter.fragment.theme.styleCheckBoxes(deleteCheckBox);
        // Starts disabled, so it stays unusable unless the existence check below succeeds.
        deleteCheckBox.setEnabled(false);
        LinearLayout linearLayout = new LinearLayout(adapter.fragment.getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(deleteCheckBox);
        linearLayout.addView(rebootCheckBox);
        Context context = adapter.fragment.getActivity();
        // The getClass call only forces a NullPointerException when the fragment has no activity,
        // failing before the builder is created.
        context.getClass();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(linearLayout);
        // Enable delete checkbox only if the secondary file exists
        if (checkinFile.exists()) {
            deleteCheckBox.setEnabled(true);
        }
        builder.setTitle(R.string.ad_t_attention);
        builder.setMessage(R.string.ad_msg_ebsf);
        builder.setNegativeButton(R.string.no, null);
        // The listener keeps references to the checkboxes themselves, so their states are read
        // when Yes is pressed, not when the dialog is built.
        builder.setPositiveButton(R.string.yes, new BatteryStatsDeleteListener(this, statsFile, deleteCheckBox, checkinFile, rebootCheckBox));
        builder.show();
    }
}
