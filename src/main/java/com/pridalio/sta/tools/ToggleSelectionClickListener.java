/*
 * A three-state click handler driven by DialogHelper's shared isShadeSelection, isTopLevel and
 * isPaletteShown flags. Depending on them, it turns into "back", restores the top-level colors
 * from paletteColors, or closes the dialog. The colors list and the grid are those of the palette
 * dialog it was built for.
 */
package com.pridalio.sta.tools;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Cancel button of the color palette. ColorPaletteClickListener clicks it with isShadeSelection
 * cleared when it opens the shades: the button then turns into "back". Pressed on the shades it
 * brings the top-level colors back; pressed at the top level it closes the dialog.
 */
class ToggleSelectionClickListener implements View.OnClickListener {

    final DialogHelper dialogHelper;
    final Button cancelButton;
    final ArrayList colors;
    final String[] paletteColors;
    final RecyclerView recyclerView;
    final AlertDialog dialog;

    ToggleSelectionClickListener(DialogHelper dialogHelper, Button cancelButton, ArrayList colors, String[] paletteColors, RecyclerView recyclerView, AlertDialog dialog) {
        this.dialogHelper = dialogHelper;
        this.cancelButton = cancelButton;
        this.colors = colors;
        this.paletteColors = paletteColors;
        this.recyclerView = recyclerView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the flags and the label change here. The shade colors are filled in by the caller
        // that clicks this.
        if (!dialogHelper.isShadeSelection) {
            // The shades are being opened.
            dialogHelper.isShadeSelection = true;
            cancelButton.setText(R.string.back);
        } else if (!dialogHelper.isTopLevel) {
            // Back from the shades to the top-level colors.
            colors.clear();
            colors.addAll(Arrays.asList(paletteColors));
            recyclerView.getAdapter().notifyDataSetChanged();
            dialogHelper.isTopLevel = true;
            cancelButton.setText(android.R.string.cancel);
        } else {
            // The flag is cleared first, so DialogHelper knows the palette is no longer open once
            // the dialog is gone.
            dialogHelper.isPaletteShown = false;
            dialog.dismiss();
        }
    }
}
