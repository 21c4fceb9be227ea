/*
 * Formats a device-info row as its label, a dash and its value.
 */
package deviceinfo;

import android.content.Context;

import items.InfoProperty;

/**
 * Turns a device-info row into its text, "label - value", as the program's device-info screen
 * shows its rows.
 */
public final class DeviceInfoReader {
    public final Context context;

    public DeviceInfoReader(Context context) {
        this.context = context;
    }

    public String text(InfoProperty property) {
        // A labelRes of 0 means there is no resource, so the literal label is used: "Model" and
        // "X1" give "Model - X1".
        String label = property.labelRes != 0 ? context.getString(property.labelRes) : property.label;
        return label + " - " + property.value;
    }
}
