/*
 * Parses one colon-separated partition line in the constructor. The number is required, and the
 * other fields are optional strings.
 */
package partitions;

/**
 * One partition line of `parted -m ... print`: "number:start:end:size:filesystem:name:flags;".
 * Empty fields are null. The machine-readable output has no partition type, so type stays null
 * (the viewer hides its row).
 */
public final class Partition {
    public final int number;
    public final String start;
    public final String end;
    public final String size;
    public final String fileSystem;
    public final String name;
    public final String type;
    public final String flags;

    public Partition(String line) {
        String text = line.trim();
        // Only one trailing semicolon is removed. Example: "2:1049kB:68.2MB:67.1MB::boot:;"
        // becomes seven fields, with fileSystem and flags null and name "boot".
        if (text.endsWith(";")) text = text.substring(0, text.length() - 1);
        // Limit -1 keeps trailing empty fields, so an empty last field is still counted.
        String[] fields = text.split(":", -1);
        // A non-numeric first field throws NumberFormatException out of the constructor.
        number = Integer.parseInt(fields[0]);
        start = field(fields, 1);
        end = field(fields, 2);
        size = field(fields, 3);
        fileSystem = field(fields, 4);
        name = field(fields, 5);
        type = null;
        flags = field(fields, 6);
    }

    private static String field(String[] fields, int index) {
        // An index past the end, as on a short line, also gives null.
        return index < fields.length && !fields[index].isEmpty() ? fields[index] : null;
    }
}
