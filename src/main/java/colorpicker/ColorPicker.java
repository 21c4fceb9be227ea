/*
 * Shows the palette dialog and passes the clicked swatch's tag to the caller's listener as a
 * colour string.
 */
package colorpicker;

import android.app.Activity;

import com.pridalio.sta.tools.DialogHelper;

/**
 * Colour choice of the screens from the later version: the program's palette dialog, whose
 * listener gets the colour ("#FFRRGGBB") as the clicked view's tag.
 */
public final class ColorPicker {

    public interface OnColorSelectedListener {
        void onColorSelected(String color);
    }

    public static void show(Activity activity, OnColorSelectedListener listener) {
        // A new DialogHelper is made on each call. The tag is cast to String, so a tag of another
        // type throws ClassCastException.
        new DialogHelper().showColorPalette(activity, v -> listener.onColorSelected((String) v.getTag()));
    }
}
