/*
 * Looks for su binaries and related files in a fixed list of paths, and reports in an alert
 * whether root was found. Any single existing path counts as found. Preferences record that the
 * check ran ("b11") and the result ("c0"), and NavigationSelectRunnable requires both before
 * remounting. When root is found, the fragment's shell processes are also started.
 */
package com.pridalio.sta;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

class RootCheckListener implements View.OnClickListener {

    final OptionsAdapter host;

    RootCheckListener(OptionsAdapter host) {
        this.host = host;
    }

    public void onClick(View v) {
        // Called on every click before the scan; loadStoredFlag at the end runs after the dialog
        // is shown, whatever the result.
        host.fragment.security.startBackgroundTask();
        AlertDialog.Builder builder = new AlertDialog.Builder(host.fragment.getActivity());
        String[] paths = new String[]
                {"/init.supersu.rc",
                        "/dev/.su.d", "/dev/.su.d.complete", "/dev/.launch_daemonsu.log",
                        "/sbin/su",
                        "/system/bin/su",
                        "/system/xbin/su",
                        "/data/local/xbin/su",
                        "/data/local/bin/su",
                        "/system/sd/xbin/su",
                        "/system/bin/failsafe/su",
                        "/data/local/su",
                        "/su/bin/su",
                        "/su/xbin/su",
                        "/su/lib/libsupol.so"};
        // Counts existing paths; only zero versus non-zero is used.
        int cs = 0;
        for (String path : paths) {
            if (new File(path).exists()) cs += 1;
        }
        MainActivity.prefs.edit().putBoolean("b11", true).apply();
        if (cs != 0) {
            builder.setMessage(R.string.ad_msg_rf);
            // Shell processes are started only when at least one su path exists.
            host.fragment.shell.startProcesses();
            MainActivity.prefs.edit().putBoolean("c0", true).apply();
        } else {
            builder.setMessage(R.string.ad_msg_rnf);
            MainActivity.prefs.edit().putBoolean("c0", false).apply();
        }
        builder.setTitle(R.string.ad_t_attention);
        builder.setNegativeButton(android.R.string.ok, null);
        builder.show();
        host.fragment.security.loadStoredFlag();
    }
}
