/*
 * Holds one label-value pair of the device-info screen, built from either a string resource or a
 * literal label.
 */
package items;

/**
 * One device-info row: a label (a string resource, or a literal name when labelRes is 0) and its
 * value.
 */
public final class InfoProperty {
    /**
     * The literal-label constructor sets this to 0 and the resource constructor leaves label null,
     * so readers check this first.
     */
    public final int labelRes;
    public final String label;
    public final String value;

    public InfoProperty(int labelRes, String value) {
        this.labelRes = labelRes;
        this.label = null;
        this.value = value;
    }

    public InfoProperty(String label, String value) {
        this.labelRes = 0;
        this.label = label;
        this.value = value;
    }
}
