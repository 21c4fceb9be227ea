/*
 * Converts between one text line of a property file and a key/value pair. A null description marks
 * a comment line, which toLine writes back unchanged.
 */
package prop;

/**
 * One line of a property file: a property (title = key, description = value) or a comment
 * (title = the whole line, no description).
 */
public final class PropItem {
    public String title;
    public String description;

    public PropItem(String title, String description) {
        this.title = title;
        this.description = description;
    }

    /** The line as it is written back: "key=value", or the comment as it was. */
    public String toLine() {
        return description == null ? title : title + "=" + description;
    }

    /**
     * Parses one line: "#..." is a comment, "key=value" splits at the first "=". Blank lines and
     * lines without "=" give null.
     */
    public static PropItem fromLine(String line) {
        String trimmed = line.trim();
        if (trimmed.startsWith("#")) return new PropItem(trimmed, null);
        int index = trimmed.indexOf('=');
        // An index of 0 means the line starts with "=". Such a line has no key and is dropped like
        // one without "=". Example: "ro.a=b=c" gives key "ro.a" and value "b=c".
        if (index <= 0) return null;
        return new PropItem(trimmed.substring(0, index), trimmed.substring(index + 1));
    }
}
