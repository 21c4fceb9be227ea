/*
 * Builds, on each click, a dialog with two styled buttons stacked vertically, for read-only and
 * read-write remounting, plus a Cancel button. The buttons' listeners get this listener, so they
 * can reach the adapter and its fragment.
 */
package com.pridalio.sta;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

/**
 * Row "remount /system": a dialog with one button per mount mode, read-only and read-write.
 */
class ChooseCommandListener implements View.OnClickListener {

    final OptionsAdapter adapter;

    ChooseCommandListener(OptionsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // All views and the dialog use the fragment's activity as their context. It is looked up
        // again each time, so the activity current at click time is used.
        Button readOnlyButton = new Button(adapter.fragment.getActivity());
        readOnlyButton.setText(R.string.RM_b_ro);
        readOnlyButton.setOnClickListener(new RemountReadOnlyListener(this));
        Button readWriteButton = new Button(adapter.fragment.getActivity());
        readWriteButton.setText(R.string.RM_b_rw);
        readWriteButton.setOnClickListener(new RemountReadWriteListener(this));
        // The buttons are styled before they go into the layout, so they appear already themed.
        adapter.fragment.theme.styleButtons(readOnlyButton, readWriteButton);
        LinearLayout linearLayout = new LinearLayout(adapter.fragment.getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(readOnlyButton);
        linearLayout.addView(readWriteButton);
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.fragment.getActivity());
        builder.setTitle(R.string.ad_t_choose_command);
        builder.setView(linearLayout);
        // Cancel has no listener; it only closes the dialog and remounts nothing.
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }
}
