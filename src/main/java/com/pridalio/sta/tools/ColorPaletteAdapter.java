/*
 * Feeds a RecyclerView grid of color swatches from a shared, mutable list of "#AARRGGBB" strings.
 * Each swatch is an ImageView whose click and long-click listeners read two tags written in
 * onBindViewHolder: the item position and the color string. The adapter keeps no selection state
 * of its own. It carries the dialog, the cancel button, the caller's listener, DialogHelper and
 * the nineteen shade arrays so that ColorPaletteClickListener can swap the list contents and
 * report a pick.
 */
package com.pridalio.sta.tools;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;

import java.util.List;

class ColorPaletteAdapter extends RecyclerView.Adapter<ColorViewHolder> {
    /**
     * Shared with ToggleSelectionClickListener and edited in place by ColorPaletteClickListener,
     * so it must stay a mutable list. getItemCount reads its size, so notifyDataSetChanged has to
     * follow every change.
     */
    final List colors;
    final Activity activity;
    /**
     * The dialog's negative button, which ColorPaletteClickListener clicks from code when it moves
     * into a shade page.
     */
    final Button cancelButton;
    final DialogHelper dialogHelper;
    /**
     * One array per top-level swatch. ColorPaletteClickListener copies one of them into colors,
     * chosen by the tapped swatch's position.
     */
    final String[] redShades;
    final String[] pinkShades;
    final String[] purpleShades;
    final String[] deepPurpleShades;
    final String[] indigoShades;
    final String[] blueShades;
    final String[] lightBlueShades;
    final String[] cyanShades;
    final String[] tealShades;
    final String[] greenShades;
    final String[] lightGreenShades;
    final String[] limeShades;
    final String[] yellowShades;
    final String[] amberShades;
    final String[] orangeShades;
    final String[] deepOrangeShades;
    final String[] brownShades;
    final String[] greyShades;
    final String[] blueGreyShades;
    final RecyclerView recyclerView;
    /**
     * The caller's callback. It receives a View whose tag is the chosen color string.
     */
    final View.OnClickListener listener;
    final AlertDialog dialog;

    ColorPaletteAdapter(DialogHelper dialogHelper,
                        Activity activity,
                        Button cancelButton,
                        List colors,
                        String[] redShades,
                        String[] pinkShades,
                        String[] purpleShades,
                        String[] deepPurpleShades,
                        String[] indigoShades,
                        String[] blueShades,
                        String[] lightBlueShades,
                        String[] cyanShades,
                        String[] tealShades,
                        String[] greenShades,
                        String[] lightGreenShades,
                        String[] limeShades,
                        String[] yellowShades,
                        String[] amberShades,
                        String[] orangeShades,
                        String[] deepOrangeShades,
                        String[] brownShades,
                        String[] greyShades,
                        String[] blueGreyShades,
                        RecyclerView recyclerView,
                        View.OnClickListener listener,
                        AlertDialog dialog) {
        this.dialogHelper = dialogHelper;
        this.activity = activity;
        this.cancelButton = cancelButton;
        this.colors = colors;
        this.redShades = redShades;
        this.pinkShades = pinkShades;
        this.purpleShades = purpleShades;
        this.deepPurpleShades = deepPurpleShades;
        this.indigoShades = indigoShades;
        this.blueShades = blueShades;
        this.lightBlueShades = lightBlueShades;
        this.cyanShades = cyanShades;
        this.tealShades = tealShades;
        this.greenShades = greenShades;
        this.lightGreenShades = lightGreenShades;
        this.limeShades = limeShades;
        this.yellowShades = yellowShades;
        this.amberShades = amberShades;
        this.orangeShades = orangeShades;
        this.deepOrangeShades = deepOrangeShades;
        this.brownShades = brownShades;
        this.greyShades = greyShades;
        this.blueGreyShades = blueGreyShades;
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Views are built in code rather than inflated. The listeners are attached once here and
        // read the view's tags only at click time, so they stay correct when the view is rebound
        // to another position.
        ImageView imageView = new ImageView(this.activity);
        imageView.setOnClickListener(new ColorPaletteClickListener(this, imageView));
        imageView.setOnLongClickListener(new ColorPaletteLongClickListener(this));
        // Fixed at 100 by 100 pixels, because LayoutParams takes raw pixel sizes, not
        // density-independent units.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                100, 100));
        return new ColorViewHolder(this, imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        // The list holds raw objects, so this cast assumes every entry is a String.
        String color = (String) this.colors.get(position);
        Drawable baseDrawable = this.activity.getResources().getDrawable(R.drawable.colorpalette_item);
        // Color.parseColor turns "#FFF44336" into 0xFFF44336 and throws IllegalArgumentException
        // on a malformed string. SRC mode draws that color in place of the drawable's own colors.
        baseDrawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC);
        ImageView imageView = (ImageView) holder.itemView;
        imageView.setImageDrawable(baseDrawable);
        // The plain tag holds the position, which ColorPaletteClickListener parses to pick a shade
        // array. The keyed tag holds the color string that both listeners use.
        imageView.setTag(position);
        imageView.setTag(R.id.colorPaletteLongColor, color);
    }
}
