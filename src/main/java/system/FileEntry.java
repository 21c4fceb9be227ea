/*
 * Value passed to FileFinder.Filter; it carries the bare name only, not the path.
 */
package system;

/**
 * An entry met by FileFinder: its name in its folder.
 */
public final class FileEntry {
    public final String name;

    public FileEntry(String name) {
        this.name = name;
    }
}
