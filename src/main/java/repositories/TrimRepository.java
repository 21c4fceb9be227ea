/*
 * Publishes two LiveData values for the fstrim screen: which partitions exist, and what the last
 * trim printed. Both methods use postValue, so they can be called from any thread.
 */
package repositories;

import androidx.lifecycle.MutableLiveData;

import java.io.File;

import shell.ShellUtils;

/**
 * Fstrim of the later screens: which of /cache, /data, /data/sdext2 and /system can be trimmed,
 * and the output of the last trim, as the program's fstrim screen runs it ("fstrim -v PATH" as
 * root).
 */
public final class TrimRepository {
    public final MutableLiveData<TrimPermissions> permissions = new MutableLiveData<>();
    public final MutableLiveData<String> output = new MutableLiveData<>();

    /** Blocking: checks the mount points and publishes the result. */
    public void updatePermissions() {
        permissions.postValue(new TrimPermissions(new File("/cache").exists(), new File("/data").exists(),
                new File("/data/sdext2").exists(), new File("/system").exists()));
    }

    /** Trims the chosen partitions on a worker thread and publishes what fstrim printed. */
    public void trim(boolean cache, boolean data, boolean sdext2, boolean system) {
        StringBuilder commands = new StringBuilder();
        // Commands always run in the order data, system, cache, sdext2, one per line, in a single
        // shell call. Example: choosing data and cache gives two lines.
        if (data) commands.append("fstrim -v /data\n");
        if (system) commands.append("fstrim -v /system\n");
        if (cache) commands.append("fstrim -v /cache\n");
        if (sdext2) commands.append("fstrim -v /data/sdext2\n");
        // With nothing chosen, no thread starts and output keeps its last value.
        if (commands.length() == 0) return;
        new Thread(() -> {
            String result = ShellUtils.exec(commands.toString(), null);
            // A null result from the shell is shown as a fixed error text instead of an empty
            // output.
            output.postValue(result != null ? result : "(error) su");
        }).start();
    }
}
