/*
 * Builds and shows the app's alert dialogs from an Activity: simple notices, a purchase prompt, a
 * two-level color palette and a non-cancelable working dialog. The palette spreads its state
 * across this object and the listener classes. The flags here are reset on each showColorPalette
 * call and then flipped by ColorPaletteClickListener, while one shared list backs the grid. The
 * working dialog stores itself and its title view in public fields and passes the runnable to a
 * DelayedRunTask, scheduled on a Timer after delay milliseconds.
 */
package com.pridalio.sta.tools;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

import unnamed.DoneDialog;

public class DialogHelper {
    /**
     * Set by showWorkingDialog, and each call replaces the previous reference.
     */
    public AlertDialog workingDialog;
    /**
     * Milliseconds before the working dialog's task is scheduled to run. As an int field it starts
     * at 0, and a negative value makes Timer.schedule throw IllegalArgumentException.
     */
    public int delay;
    /**
     * Title view inside the most recent working dialog.
     */
    public AppCompatTextView titleView;

    /**
     * True while the palette shows the nineteen top-level colors. ColorPaletteClickListener sets
     * it false after switching to a shade page.
     */
    boolean isTopLevel = true;

    boolean isPaletteShown = true;

    /**
     * Reset to true by showColorPalette. ColorPaletteClickListener sets it false before it clicks
     * the cancel button.
     */
    boolean isShadeSelection = true;

    /**
     * Used by ColorPaletteLongClickListener to show the color toast.
     */
    ThemeHelper theme = new ThemeHelper();

    public DoneDialog createHelper() {
        return new DoneDialog();
    }

    public void showNotSupportedError(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.ad_t_error);
        builder.setMessage(R.string.ad_msg_notSupported);
        // Back presses and outside taps are ignored, so the user can leave only through the OK
        // button and its ExitDialogClickListener.
        builder.setCancelable(false);
        builder.setNegativeButton(android.R.string.ok,
                new ExitDialogClickListener(
                        this,
                        activity));
        builder.show();
    }

    public void showApplySettingsNotice(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.ad_t_attention);
        builder.setMessage(R.string.ad_msg_applysettings);
        // A null listener still closes the dialog, because AlertDialog buttons dismiss it by
        // default.
        builder.setNegativeButton(android.R.string.ok, null);
        builder.show();
    }

    public void showErrorMessage(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.ad_t_attention);
        builder.setMessage(R.string.ad_t_error);
        builder.setNegativeButton(android.R.string.ok, null);
        builder.show();
    }

    public void showPurchaseRequired(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.ad_t_thisFeatureOnlyInPurchaseVersion);
        // Back presses and outside taps are ignored, so the user has to choose either purchase or
        // cancel.
        builder.setCancelable(false);
        builder.setMessage(R.string.ad_msg_thisFeatureOnlyInPurchaseVersion);
        builder.setPositiveButton(R.string.purchase,
                new OpenAboutClickListener(
                        this,
                        activity));
        builder.setNegativeButton(R.string.cancel,
                new FinishClickListener(
                        this,
                        activity));
        builder.show();
    }

    public void showColorPalette(Activity activity, View.OnClickListener listener) {
        // Top-level colors. Each entry's index plus one is the case in ColorPaletteClickListener
        // that loads its shade array, so the order here and there must agree.
        String[] paletteColors = {
                "#FFF44336", //Red
                "#FFE91E63", //Pink
                "#FF9C27B0", //Purple
                "#FF673AB7", //Deep Purple
                "#FF3F51B5", //Indigo
                "#FF2196F3", //Blue
                "#FF03A9F4", //Light Blue
                "#FF00BCD4", //Cyan
                "#FF009688", //Teal
                "#FF4CAF50", //Green
                "#FF8BC34A", //Light Green
                "#FFCDDC39", //Lime
                "#FFFFEB3B", //Yellow
                "#FFFFC107", //Amber
                "#FFFF9800", //Orange
                "#FFFF5722", //Deep Orange
                "#FF795548", //Brown
                "#FF9E9E9E", //Grey
                "#FF607D8B", //Blue Gray
        };
        String[] redShades = {
                "#FFFFEBEE", //50
                "#FFFFCDD2", //100
                "#FFEF9A9A", //200
                "#FFE57373", //300
                "#FFEF5350", //400
                "#FFF44336", //500
                "#FFE53935", //600
                "#FFD32F2F", //700
                "#FFC62828", //800
                "#FFB71C1C", //900
        };
        String[] pinkShades = {
                "#FFFCE4EC", //50
                "#FFF8BBD0", //100
                "#FFF48FB1", //200
                "#FFF06292", //300
                "#FFEC407A", //400
                "#FFE91E63", //500
                "#FFD81B60", //600
                "#FFC2185B", //700
                "#FFAD1457", //800
                "#FF880E4F", //900
        };
        String[] purpleShades = {
                "#FFF3E5F5", //50
                "#FFE1BEE7", //100
                "#FFCE93D8", //200
                "#FFBA68C8", //300
                "#FFAB47BC", //400
                "#FF9C27B0", //500
                "#FF8E24AA", //600
                "#FF7B1FA2", //700
                "#FF6A1B9A", //800
                "#FF4A148C", //900
        };
        String[] deepPurpleShades = {
                "#FFEDE7F6", //50
                "#FFD1C4E9", //100
                "#FFB39DDB", //200
                "#FF9575CD", //300
                "#FF7E57C2", //400
                "#FF673AB7", //500
                "#FF5E35B1", //600
                "#FF512DA8", //700
                "#FF4527A0", //800
                "#FF311B92", //900
        };
        String[] indigoShades = {
                "#FFE8EAF6", //50
                "#FFC5CAE9", //100
                "#FF9FA8DA", //200
                "#FF7986CB", //300
                "#FF5C6BC0", //400
                "#FF3F51B5", //500
                "#FF3949AB", //600
                "#FF303F9F", //700
                "#FF283593", //800
                "#FF1A237E", //900
        };
        String[] blueShades = {
                "#FFE3F2FD", //50
                "#FFBBDEFB", //100
                "#FF90CAF9", //200
                "#FF64B5F6", //300
                "#FF42A5F5", //400
                "#FF2196F3", //500
                "#FF1E88E5", //600
                "#FF1976D2", //700
                "#FF1565C0", //800
                "#FF0D47A1", //900
        };
        String[] lightBlueShades = {
                "#FFE1F5FE", //50
                "#FFB3E5FC", //100
                "#FF81D4FA", //200
                "#FF4FC3F7", //300
                "#FF29B6F6", //400
                "#FF03A9F4", //500
                "#FF039BE5", //600
                "#FF0288D1", //700
                "#FF0277BD", //800
                "#FF01579B", //900
        };
        String[] cyanShades = {
                "#FFE0F7FA", //50
                "#FFB2EBF2", //100
                "#FF80DEEA", //200
                "#FF4DD0E1", //300
                "#FF26C6DA", //400
                "#FF00BCD4", //500
                "#FF00ACC1", //600
                "#FF0097A7", //700
                "#FF00838F", //800
                "#FF006064", //900
        };
        String[] tealShades = {
                "#FFE0F2F1", //50
                "#FFB2DFDB", //100
                "#FF80CBC4", //200
                "#FF4DB6AC", //300
                "#FF26A69A", //400
                "#FF009688", //500
                "#FF00897B", //600
                "#FF00796B", //700
                "#FF00695C", //800
                "#FF004D40", //900
        };
        String[] greenShades = {
                "#FFE8F5E9", //50
                "#FFC8E6C9", //100
                "#FFA5D6A7", //200
                "#FF81C784", //300
                "#FF66BB6A", //400
                "#FF4CAF50", //500
                "#FF43A047", //600
                "#FF388E3C", //700
                "#FF2E7D32", //800
                "#FF1B5E20", //900
        };
        String[] lightGreenShades = {
                "#FFF1F8E9", //50
                "#FFDCEDC8", //100
                "#FFC5E1A5", //200
                "#FFAED581", //300
                "#FF9CCC65", //400
                "#FF8BC34A", //500
                "#FF7CB342", //600
                "#FF689F38", //700
                "#FF558B2F", //800
                "#FF33691E", //900
        };
        String[] limeShades = {
                "#FFF9FBE7", //50
                "#FFF0F4C3", //100
                "#FFE6EE9C", //200
                "#FFDCE775", //300
                "#FFD4E157", //400
                "#FFCDDC39", //500
                "#FFC0CA33", //600
                "#FFAFB42B", //700
                "#FF9E9D24", //800
                "#FF827717", //900
        };
        String[] yellowShades = {
                "#FFFFFDE7", //50
                "#FFFFF9C4", //100
                "#FFFFF59D", //200
                "#FFFFF176", //300
                "#FFFFEE58", //400
                "#FFFFEB3B", //500
                "#FFFDD835", //600
                "#FFFBC02D", //700
                "#FFF9A825", //800
                "#FFF57F17", //900
        };
        String[] amberShades = {
                "#FFFFF8E1", //50
                "#FFFFECB3", //100
                "#FFFFE082", //200
                "#FFFFD54F", //300
                "#FFFFCA28", //400
                "#FFFFC107", //500
                "#FFFFB300", //600
                "#FFFFA000", //700
                "#FFFF8F00", //800
                "#FFFF6F00", //900
        };
        String[] orangeShades = {
                "#FFFFF3E0", //50
                "#FFFFE0B2", //100
                "#FFFFCC80", //200
                "#FFFFB74D", //300
                "#FFFFA726", //400
                "#FFFF9800", //500
                "#FFFB8C00", //600
                "#FFF57C00", //700
                "#FFEF6C00", //800
                "#FFE65100", //900
        };
        String[] deepOrangeShades = {
                "#FFFBE9E7", //50
                "#FFFFCCBC", //100
                "#FFFFAB91", //200
                "#FFFF8A65", //300
                "#FFFF7043", //400
                "#FFFF5722", //500
                "#FFF4511E", //600
                "#FFE64A19", //700
                "#FFD84315", //800
                "#FFBF360C", //900
        };
        String[] brownShades = {
                "#FFEFEBE9", //50
                "#FFD7CCC8", //100
                "#FFBCAAA4", //200
                "#FFA1887F", //300
                "#FF8D6E63", //400
                "#FF795548", //500
                "#FF6D4C41", //600
                "#FF5D4037", //700
                "#FF4E342E", //800
                "#FF3E2723", //900
        };
        // Twelve entries instead of ten, so this page fills three full rows of the four-column
        // grid. Pages with ten entries end with a row of two.
        String[] greyShades = {
                "#FFFFFFFF",
                "#FFFAFAFA",
                "#FFF5F5F5",
                "#FFEEEEEE",
                "#FFE0E0E0",
                "#FFBDBDBD",
                "#FF9E9E9E",
                "#FF757575",
                "#FF616161",
                "#FF424242",
                "#FF212121",
                "#FF000000",
        };
        String[] blueGreyShades = {
                "#FFECEFF1", //50
                "#FFCFD8DC", //100
                "#FFB0BEC5", //200
                "#FF90A4AE", //300
                "#FF78909C", //400
                "#FF607D8B", //500
                "#FF546E7A", //600
                "#FF455A64", //700
                "#FF37474F", //800
                "#FF263238", //900
        };

        // Reset on every call, so a new palette opens on the top level even if an earlier one was
        // left on a shade page.
        isPaletteShown = true;
        isShadeSelection = true;
        isTopLevel = true;

        // Define a new AlertDialog builder
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Declare new layout view and recycler view
        View view;
        final RecyclerView recyclerView;

        // Inflate a layout view and add the recycler view
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent, because the dialog becomes its container through setView.
        view = inflater.inflate(R.layout.color_palette, null, false);
        // The id is looked up inside the inflated layout, not in the activity's own views.
        recyclerView = view.findViewById(R.id.colorPalette_rv);

        // Set a grid layout manager
        GridLayoutManager layoutManager = new GridLayoutManager(
                activity,
                4);
        // Four columns, so the nineteen top-level colors fill four rows of four and a last row of
        // three.
        recyclerView.setLayoutManager(layoutManager);

        // Add an item decoration to the grid
        recyclerView.addItemDecoration(new SpacingItemDecoration(this));

        // Finish initializing the dialog and show it
        builder.setView(view);
        // Registered with a null listener here. The real handler is set on the button after the
        // dialog has been shown.
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setTitle(R.string.ad_t_colorPalette);
        builder.setIcon(R.drawable.ad_ic_colorpicker);
        AlertDialog dialog = builder.create();

        // Show the dialog
        dialog.show();

        // Modify the negative button
        Button cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // getButton returns the button only after the dialog is shown, which is why this setup
        // comes after show.
        cancelButton.setText(android.R.string.cancel);

        // Define click listener for the cancel button
        // This is a mutable copy. Arrays.asList returns a fixed-size list, and the clear() in
        // ColorPaletteClickListener would throw UnsupportedOperationException on it. The same list
        // instance goes to both the toggle listener and the adapter.
        final ArrayList colors = new ArrayList<>(Arrays.asList(paletteColors));

        // Setting a listener directly on the button replaces the dialog's own handler, so pressing
        // cancel no longer closes the dialog by itself. The toggle listener decides what happens,
        // and it also receives the full top-level array.
        cancelButton.setOnClickListener(new ToggleSelectionClickListener(this, cancelButton, colors, paletteColors, recyclerView, dialog));

        // Set the palette adapter
        recyclerView.setAdapter(new ColorPaletteAdapter(this, activity, cancelButton, colors, redShades, pinkShades, purpleShades, deepPurpleShades, indigoShades, blueShades, lightBlueShades, cyanShades, tealShades, greenShades, lightGreenShades, limeShades, yellowShades, amberShades, orangeShades, deepOrangeShades, brownShades, greyShades, blueGreyShades, recyclerView, listener, dialog));
    }

    /**
     * Shows a non-cancelable dialog with the given title and then schedules the runnable. Nothing
     * here closes the dialog.
     */
    public void showWorkingDialog(Activity activity, String title, Runnable runnable) {
        View view;
        AlertDialog.Builder builder;
        LayoutInflater inflater;

        inflater = activity.getLayoutInflater();
        view = inflater.inflate(R.layout.working, null, false);
        // Stored in the public field, where it stays reachable after this method returns.
        titleView = view.findViewById(R.id.working_tv_title);
        titleView.setText(title);

        builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.ad_tv_working);
        builder.setCancelable(false);
        // A placeholder button that is disabled as soon as the dialog is shown.
        builder.setNegativeButton(R.string.cancel, null);
        builder.setView(view);
        workingDialog = builder.create();
        workingDialog.show();
        // The button exists only after show. Disabled, and with setCancelable(false), it leaves
        // the user no way to close the dialog, so workingDialog has to be dismissed from code.
        workingDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
        // A new Timer is created on every call. Its task runs on the Timer's own background
        // thread, not on the UI thread.
        Timer t = new Timer();
        t.schedule(new DelayedRunTask(this, runnable), delay);
    }
}
