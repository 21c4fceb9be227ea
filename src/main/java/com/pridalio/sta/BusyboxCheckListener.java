/*
 * Looks for a busybox binary in a fixed list of locations, counts the applets beside it and
 * reports the result in an alert. A location counts as found when the file exists. The applet
 * folder is taken from the last found location whose folder also holds a "cut" file. Preferences
 * record that the check ran ("c3") and whether any binary was found ("c4"), and
 * NavigationSelectRunnable reads both before remounting the system.
 */
package com.pridalio.sta;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

class BusyboxCheckListener implements View.OnClickListener {

    final OptionsAdapter host;

    BusyboxCheckListener(OptionsAdapter host) {
        this.host = host;
    }

    public void onClick(View v) {
        // Stays empty unless a found busybox sits beside a "cut" file; when several do, the last
        // one in the list wins.
        String path = "";
        String[] paths = new String[]
                {"/sbin/busybox",
                        "/system/bin/busybox",
                        "/system/xbin/busybox",
                        "/data/local/xbin/busybox",
                        "/data/local/bin/busybox",
                        "/system/sd/xbin/busybox",
                        "/system/bin/failsafe/busybox",
                        "/data/local/busybox",
                        "/su/bin/busybox",
                        "/su/xbin/busybox",};
        String message;
        AlertDialog.Builder builder = new AlertDialog.Builder(host.fragment.getActivity());
        // Number of listed locations where a busybox file exists; any value above zero counts as
        // found.
        int cs = 0;
        for (String s : paths) {
            if (new File(s).exists()) {
                cs += 1;
                // The directory holding the applet links is the one that also contains "cut"
                if (new File(s.replace("/busybox", "") + "/cut").exists()) {
                    path = s.replace("/busybox", "");
                }
            }
        }
        MainActivity.prefs.edit().putBoolean("c3", true).apply();
        if (cs != 0) {
            // Counts the files beside busybox itself; with no folder of applet links, none
            int appletCount = path.isEmpty() ? 0 : -1;
            File[] files = new File(path).listFiles();
            // listFiles returns null when the path is not a listable directory, and the count then
            // keeps its start value.
            if (files != null) {
                // Example: a folder with busybox plus 120 other plain files gives -1 + 121 = 120;
                // subfolders are not counted.
                for (File f : files) {
                    if (f.isFile()) appletCount += 1;
                }
            }
            // The found message is followed by a space and the applet count, so it can read 0 when
            // no applet folder was found.
            message = host.fragment.getString(R.string.ad_msg_bf) + " " + appletCount;
            MainActivity.prefs.edit().putBoolean("c4", true).apply();
        } else {
            message = host.fragment.getString(R.string.ad_msg_bnf);
            MainActivity.prefs.edit().putBoolean("c4", false).apply();
        }
        builder.setMessage(message);
        builder.setTitle(R.string.ad_t_attention);
        builder.setNegativeButton(android.R.string.ok, null);
        builder.show();
    }
}
