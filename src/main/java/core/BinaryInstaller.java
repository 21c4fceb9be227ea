/*
 * Copies a named executable from the device's own folders into the app's files folder, and marks a
 * file runnable by all users. install looks through the PATH entries first and the fixed system
 * folders after, and takes the first regular file found. A target already present is left as it
 * is.
 */
package core;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The helper binaries the later tools run from the app's files folder (parted). They come from
 * the device itself: install copies the device's binary there once; prepare makes it runnable.
 */
public final class BinaryInstaller {
    private static final String[] SYSTEM_DIRS = {"/system/xbin", "/system/bin", "/sbin", "/vendor/bin"};

    private BinaryInstaller() {
    }

    /** Copies the device's binary called name into the files folder, unless it is there already or the device has none. */
    public static void install(Context context, String name) {
        File target = new File(context.getFilesDir(), name);
        if (target.exists()) return;
        String path = System.getenv("PATH");
        // With no PATH, only the fixed folders are searched.
        String[] pathDirs = path == null ? new String[0] : path.split(":");
        for (String[] dirs : new String[][]{pathDirs, SYSTEM_DIRS}) {
            for (String dir : dirs) {
                File source = new File(dir, name);
                // Empty PATH entries, as in "a::b", are skipped rather than read as the current
                // folder.
                if (dir.isEmpty() || !source.isFile()) continue;
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[65536];
                    int read;
                    while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
                    return;
                } catch (IOException e) {
                    // A part-written copy is removed, and the search goes on with the next folder.
                    target.delete();
                }
            }
        }
    }

    /** Makes the binary at path readable and runnable by everyone (root runs it). */
    public static void prepare(String path) {
        File binary = new File(path);
        // Passing false for ownerOnly grants the right to all users, not only the app.
        binary.setReadable(true, false);
        binary.setExecutable(true, false);
    }
}
