/*
 * Checks file names before the script manager uses them as single path segments.
 */
package l9;

/**
 * File names the script manager accepts.
 */
public final class FilePaths {
    private FilePaths() {
    }

    /** A single path segment without characters shells or file systems trip over. */
    public static boolean isValidFileName(String name) {
        // Rejects empty, "." and "..", then any slash, NUL, line break or one of \ : * ? " < > |,
        // so "a:b" fails.
        if (name.isEmpty() || name.equals(".") || name.equals("..")) return false;
        for (char c : name.toCharArray()) {
            if (c == '/' || c == '\0' || c == '\n' || c == '\r' || "\\:*?\"<>|".indexOf(c) >= 0) return false;
        }
        return true;
    }
}
