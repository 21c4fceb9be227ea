/*
 * Makes the layout parameters for rows added in code to a RadioGroup: full width, and as tall as
 * their content.
 */
package common;

import android.view.ViewGroup;
import android.widget.RadioGroup;

/**
 * Layout parameters of the views the screens add in code.
 */
public final class LayoutHelper {
    private LayoutHelper() {
    }

    /** A full-width row of a RadioGroup. */
    public static ViewGroup.LayoutParams createLayoutParams() {
        // The RadioGroup type lets the group use these parameters as they are when a row is added.
        return new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
