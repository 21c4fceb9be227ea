/*
 * Applies a colour chosen in the picker: it stores the colour as the activity's accent and
 * repaints the preview card. A null choice is ignored.
 */
package com.pridalio.sta.additionally;

import android.graphics.Color;

import colorpicker.ColorPicker;

import kotlin.text.StringsKt;

public final class ColorSelectionListener implements ColorPicker.OnColorSelectedListener {
    public final NotesUniversalActivity activity;

    @Override
    public final void onColorSelected(String color) {
        if (color != null) {
            this.activity.accentColor = color;
            // Swapping the leading "#FF" for "#50" lowers the alpha of the #AARRGGBB string, so
            // "#FF4082ee" becomes "#504082ee".
            this.activity.getBinding().testNoteItem.root
                    .setCardBackgroundColor(Color.parseColor
                    (StringsKt.replace(this.activity.accentColor, "#FF", "#50", false)));
        }

    }

    public ColorSelectionListener(NotesUniversalActivity activity) {
        this.activity = activity;
    }
}
