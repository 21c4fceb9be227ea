/*
 * Handles a tap on a swatch in one of two modes, chosen by DialogHelper.isTopLevel. On the
 * top-level page it refills the shared color list with the shade array for the tapped swatch,
 * redraws the grid and leaves top level, so the next tap takes the other branch. On a shade page
 * it hands the swatch's color to the caller's listener and then dismisses the dialog.
 */
package com.pridalio.sta.tools;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;

import java.util.Arrays;
import java.util.List;

class ColorPaletteClickListener implements View.OnClickListener {
    final ColorPaletteAdapter adapter;

    ColorPaletteClickListener(ColorPaletteAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    /**
     * This is the same view the listener is attached to, so its tags match those of v.
     */
    final ImageView imageView;

    @Override
    public void onClick(View v) {
        if (adapter.dialogHelper.isTopLevel) {
            // Switching to shade selection
            adapter.dialogHelper.isShadeSelection = false;
            adapter.cancelButton.performClick();
            adapter.colors.clear();
            // The tag is the position set in onBindViewHolder, shifted by one to match the case
            // labels. For example, position 5 gives case 6 and the blue shades. A position outside
            // 0 to 18 matches no case and leaves the list empty.
            switch (Integer.valueOf(v.getTag().toString()) + 1) {
                case 1: {
                    adapter.colors.addAll(Arrays.asList(adapter.redShades));
                    break;
                }
                case 2: {
                    adapter.colors.addAll(Arrays.asList(adapter.pinkShades));
                    break;
                }
                case 3: {
                    adapter.colors.addAll(Arrays.asList(adapter.purpleShades));
                    break;
                }
                case 4: {
                    adapter.colors.addAll(Arrays.asList(adapter.deepPurpleShades));
                    break;
                }
                case 5: {
                    adapter.colors.addAll(Arrays.asList(adapter.indigoShades));
                    break;
                }
                case 6: {
                    adapter.colors.addAll(Arrays.asList(adapter.blueShades));
                    break;
                }
                case 7: {
                    adapter.colors.addAll(Arrays.asList(adapter.lightBlueShades));
                    break;
                }
                case 8: {
                    adapter.colors.addAll(Arrays.asList(adapter.cyanShades));
                    break;
                }
                case 9: {
                    adapter.colors.addAll(Arrays.asList(adapter.tealShades));
                    break;
                }
                case 10: {
                    adapter.colors.addAll(Arrays.asList(adapter.greenShades));
                    break;
                }
                case 11: {
                    adapter.colors.addAll(Arrays.asList(adapter.lightGreenShades));
                    break;
                }
                case 12: {
                    adapter.colors.addAll(Arrays.asList(adapter.limeShades));
                    break;
                }
                case 13: {
                    adapter.colors.addAll(Arrays.asList(adapter.yellowShades));
                    break;
                }
                case 14: {
                    adapter.colors.addAll(Arrays.asList(adapter.amberShades));
                    break;
                }
                case 15: {
                    adapter.colors.addAll(Arrays.asList(adapter.orangeShades));
                    break;
                }
                case 16: {
                    adapter.colors.addAll(Arrays.asList(adapter.deepOrangeShades));
                    break;
                }
                case 17: {
                    adapter.colors.addAll(Arrays.asList(adapter.brownShades));
                    break;
                }
                case 18: {
                    adapter.colors.addAll(Arrays.asList(adapter.greyShades));
                    break;
                }
                case 19: {
                    adapter.colors.addAll(Arrays.asList(adapter.blueGreyShades));
                    break;
                }
            }
            RecyclerView.Adapter a = adapter.recyclerView.getAdapter();
            assert a != null;
            // Rebinds every swatch so each one gets its new color and position tags. Without this
            // the grid would keep showing the old swatches.
            a.notifyDataSetChanged();
            // Set last, after the list has been refilled. From now on taps take the else branch
            // until the flag is set back to true, as showColorPalette does.
            adapter.dialogHelper.isTopLevel = false;
        } else {
            // Color selected, return color
            // The chosen color string reaches the caller's listener as the tag of a throwaway
            // view, for example "#FFF44336".
            View v1 = new View(adapter.activity);
            // Reads the color from the keyed tag, not from the position tag.
            v1.setTag(imageView.getTag(R.id.colorPaletteLongColor));
            adapter.listener.onClick(v1);
            // The caller's listener runs before the dialog is dismissed.
            adapter.dialog.dismiss();
        }
    }
}
