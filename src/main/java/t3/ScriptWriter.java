/*
 * Static helper shared by the create and edit Save handlers; it relies on ShellUtils for the root
 * copy, the chmod and the read-back.
 */
package t3;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import shell.ShellUtils;

/**
 * Writes a script as root: the text goes to a staging file of the app, which is copied over the
 * script, made runnable (0755). True when the script then holds the text.
 */
public final class ScriptWriter {
    private ScriptWriter() {
    }

    public static boolean write(Context context, String text, String script) {
        // Every call uses the same staging name, so the file is overwritten each time.
        File staging = new File(context.getFilesDir(), "script_staging");
        try (FileOutputStream out = new FileOutputStream(staging)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return false;
        }
        ShellUtils.copy(staging.getPath(), script);
        ShellUtils.exec("chmod 755 " + ShellUtils.quote(script), null);
        staging.delete();
        // Reading the file back as root is the only success check; readFile's null for an
        // unreadable script makes the result false.
        return text.equals(ShellUtils.readFile(script));
    }
}
