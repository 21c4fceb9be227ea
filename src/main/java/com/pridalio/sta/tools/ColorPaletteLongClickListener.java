/*
 * Shows the long-pressed swatch's color string as a toast. It returns true so the press counts as
 * handled and no click follows it.
 */
package com.pridalio.sta.tools;

import android.view.View;

import com.pridalio.sta.R;

class ColorPaletteLongClickListener implements View.OnLongClickListener {
    final ColorPaletteAdapter adapter;

    ColorPaletteLongClickListener(ColorPaletteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.dialogHelper.theme.showToast(adapter.activity, (String) v.getTag(R.id.colorPaletteLongColor));
        return true;
    }
}
