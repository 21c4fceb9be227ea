/*
 * Replaces the long-click dialog with a safe-delete options dialog. It has three themed checkboxes
 * in a vertical layout: delete the data, change the names and delete the entries afterwards.
 * Pressing OK passes this listener and the three boxes to DeleteDialogListener; Cancel only closes
 * the dialog. The file and position from the caller are kept in fields here, and this object goes
 * to DeleteDialogListener as its owner.
 */
package com.pridalio.sta.system;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.pridalio.sta.R;

import java.io.File;
import java.util.Objects;

class SafeDeleteClickListener implements View.OnClickListener {

    final AlertDialog dialog;
    final int position;
    final File file;

    SafeDeleteClickListener(final FileLongClickListener owner,
                            final AlertDialog dialog, final File file, final int position) {

        this.owner = owner;
        this.dialog = dialog;
        this.file = file;

        this.position = position;
    }

    @Override
    public void onClick(final View v) {

        // The menu dialog is dismissed first, so the options dialog replaces it and doesn't stack
        // on top of it.
        this.dialog.dismiss();

        // One LayoutParams object is shared by the layout and all three checkboxes, giving each
        // one full width and wrapped height.
        final LinearLayout.LayoutParams paramsWrapWrap = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        final LinearLayout layoutDialogComplete = new LinearLayout(
                this.owner.tab.fragment.getActivity());
        layoutDialogComplete.setOrientation(LinearLayout.VERTICAL);
        layoutDialogComplete.setLayoutParams(paramsWrapWrap);

        final CheckBox checkBoxDeleteFiles = new CheckBox(
                this.owner.tab.fragment.getActivity());
        checkBoxDeleteFiles.setLayoutParams(paramsWrapWrap);
        checkBoxDeleteFiles
                .setText(R.string.SU_FMA_safe_deleting_ch_deleteData);
        // Every option starts checked, so pressing OK straight away passes all three boxes as
        // checked.
        checkBoxDeleteFiles.setChecked(true);
        layoutDialogComplete.addView(checkBoxDeleteFiles);

        final CheckBox checkBoxDeleteFileNames = new CheckBox(
                this.owner.tab.fragment.getActivity());
        checkBoxDeleteFileNames.setLayoutParams(paramsWrapWrap);
        checkBoxDeleteFileNames
                .setText(R.string.SU_FMA_safe_deleting_ch_changeNames);
        checkBoxDeleteFileNames.setChecked(true);
        layoutDialogComplete.addView(checkBoxDeleteFileNames);

        final CheckBox checkBoxDeleteFileEntries = new CheckBox(
                this.owner.tab.fragment.getActivity());
        checkBoxDeleteFileEntries.setLayoutParams(paramsWrapWrap);
        checkBoxDeleteFileEntries
                .setText(R.string.SU_FMA_safe_deleting_ch_deleteAfter);
        checkBoxDeleteFileEntries.setChecked(true);
        layoutDialogComplete.addView(checkBoxDeleteFileEntries);

        this.owner.tab.fragment.theme
                .styleCheckBoxes(new CheckBox[]{checkBoxDeleteFiles,
                        checkBoxDeleteFileNames, checkBoxDeleteFileEntries});

        // requireNonNull throws if the fragment has been detached from its activity.
        final AlertDialog.Builder builderDialog = new AlertDialog.Builder(
                Objects.requireNonNull(this.owner.tab.fragment
                        .getActivity()));

        builderDialog.setTitle(R.string.ad_t_attention);
        builderDialog.setView(layoutDialogComplete);
        builderDialog.setNegativeButton(android.R.string.cancel, null);
        builderDialog.setPositiveButton(android.R.string.ok,
                new DeleteDialogListener(this, checkBoxDeleteFiles,
                        checkBoxDeleteFileNames, checkBoxDeleteFileEntries));
        builderDialog.show();
    }

    /**
     * The constructor sets this field like the others, even though it is declared last. It gives
     * access to the tab's fragment for the activity, the theme and the dialog context.
     */
    final FileLongClickListener owner;
}
