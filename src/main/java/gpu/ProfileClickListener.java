/*
 * Handles the choice made in a list dialog whose rows are the given profiles. The chosen row is
 * stored as a string pref under key, then echoed into one node through the shell on a background
 * thread.
 */
package gpu;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.pridalio.sta.root.GPUManagerActivity;

import java.io.File;
import java.util.List;

import shell.ShellUtils;

/**
 * The value picked in the GPU manager's list dialog (a governor or a frequency) is written as
 * root to its sysfs node, and kept under the pref named key, for the boot-time apply
 * (pref "gpum_boot"). The next refresh shows it.
 */
public final class ProfileClickListener implements DialogInterface.OnClickListener {
    private final List<String> profiles;
    private final GPUManagerActivity activity;
    private final String key;
    private final File node;
    private final int id;

    public ProfileClickListener(List<String> profiles, GPUManagerActivity activity, String key, File node, int id) {
        this.profiles = profiles;
        this.activity = activity;
        this.key = key;
        this.node = node;
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped row, so profiles must be in the order the dialog shows
        // them; trimming drops stray whitespace or newlines read from sysfs.
        String value = profiles.get(which).trim();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(key, value).apply();
        // The shell runs on a fresh thread so the click returns at once; its output is not read.
        new Thread(() -> ShellUtils.exec("echo " + ShellUtils.quote(value) + " > " + ShellUtils.quote(node.getPath()), null)).start();
    }
}
