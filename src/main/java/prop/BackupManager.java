/*
 * Keeps one property file as an editable list of PropItem lines and moves it between disk, memory
 * and a backup copy. load fills items, either directly or through ShellUtils.readFile. setProperty
 * and the public items list change that list. save turns it back into text with toText and writes
 * it as root. createBackup and restoreBackup copy between path and backupPath. Callers edit items
 * between load and save, because items is the state all of these methods share.
 */
package prop;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import shell.ShellUtils;

/**
 * A property file (build.prop or another one) as a list of items, with its backup beside it
 * (path + ".bkp", as the program's BuildPropEditor keeps it). The file is read directly when the
 * app may read it, otherwise through the root shell; every write goes through the root shell.
 */
public final class BackupManager {
    public final String path;
    public final String backupPath;
    public final ArrayList<PropItem> items = new ArrayList<>();
    /** True once the file has been read. */
    public boolean isAvailable;

    public BackupManager(String path) {
        this.path = path;
        // Example: "/system/build.prop" gives "/system/build.prop.bkp".
        this.backupPath = path + ".bkp";
    }

    /** (Re)reads the file; isAvailable tells whether it could be read. */
    public void load() {
        File file = new File(path);
        String text = null;
        // canRead decides whether a direct read is tried. Any exception during that read leaves
        // text null, so the shell read runs next.
        if (file.canRead()) {
            try {
                text = kotlin.io.FilesKt.readText(file, StandardCharsets.UTF_8);
            } catch (Exception ignored) {
            }
        }
        // A null here means neither way could read the file, so items stay empty and isAvailable
        // becomes false.
        if (text == null) text = ShellUtils.readFile(path);
        // Clearing first keeps a reload from appending to the old lines.
        items.clear();
        isAvailable = text != null;
        if (text != null) parse(text);
    }

    /** Fills the items from the text of a property file. */
    public void parse(String text) {
        // Lines are split on "\n" only; a trailing "\r" is removed later by the trim in fromLine.
        // Lines that fromLine rejects, such as blank ones, are not kept, so they are gone after a
        // save.
        for (String line : text.split("\n")) {
            PropItem item = PropItem.fromLine(line);
            if (item != null) items.add(item);
        }
    }

    /** Sets the value of the first item with this key, or adds the property at the end. */
    public void setProperty(String key, String value) {
        for (PropItem item : items) {
            // Comment items have a null description and are skipped even when their text equals
            // the key. The first match wins, so a duplicate of the key further down keeps its old
            // value.
            if (item.description != null && item.title.equals(key)) {
                item.description = value;
                return;
            }
        }
        items.add(new PropItem(key, value));
    }

    public String toText() {
        StringBuilder text = new StringBuilder();
        // Every line, including the last, ends with "\n".
        for (PropItem item : items) text.append(item.toLine()).append('\n');
        return text.toString();
    }

    /**
     * Writes the items to the file: first to a staging file of the app, then as root over the
     * file (mode 0644). True when the file then holds the new text.
     */
    public boolean save(Context context) {
        String text = toText();
        // The text is staged in the app's own files directory because the root shell copies from
        // there onto the target.
        File staging = new File(context.getFilesDir(), "build.prop");
        try (FileOutputStream out = new FileOutputStream(staging)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return false;
        }
        ShellUtils.copy(staging.getPath(), path);
        ShellUtils.exec("chmod 644 " + ShellUtils.quote(path), null);
        staging.delete();
        // The file is read back through the shell and compared with the exact text. A copy that
        // did not take effect therefore gives false.
        return text.equals(ShellUtils.readFile(path));
    }

    /** Copies the file to its backup (mode 0644); true when the backup exists afterwards. */
    public boolean createBackup() {
        ShellUtils.copy(path, backupPath);
        ShellUtils.exec("chmod 644 " + ShellUtils.quote(backupPath), null);
        return ShellUtils.exists(backupPath);
    }

    /** Copies the backup over the file and reads it again; true when the backup was there. */
    public boolean restoreBackup() {
        // Without a backup nothing is copied and items stay as they were.
        if (!ShellUtils.exists(backupPath)) return false;
        ShellUtils.copy(backupPath, path);
        ShellUtils.exec("chmod 644 " + ShellUtils.quote(path), null);
        // Reloading replaces items with the restored file's lines, so edits that were not saved
        // are lost.
        load();
        return isAvailable;
    }
}
