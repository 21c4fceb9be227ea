/*
 * Checks whether the appops file exists and shows one of two alert messages depending on the
 * result. It records the outcome in the shared preferences: "c1" marks that the check has run and
 * "c2" holds whether the file was found.
 */
package com.pridalio.sta;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

class AppOpsCheckListener implements View.OnClickListener {

    final OptionsAdapter host;

    AppOpsCheckListener(OptionsAdapter host) {
        this.host = host;
    }

    public void onClick(View v) {
        // Called on the fragment's security object on every click, before the file check.
        host.fragment.security.startBackgroundTask();
        boolean fileExists = new File("/data/system/appops.xml").exists();
        AlertDialog.Builder builder = new AlertDialog.Builder(host.fragment.getActivity());
        builder.setTitle(R.string.ad_t_attention);
        MainActivity.prefs.edit().putBoolean("c1", true).apply();
        if (fileExists) {
            builder.setMessage(R.string.ad_msg_appops_support);
            MainActivity.prefs.edit().putBoolean("c2", true).apply();
        } else {
            builder.setMessage(R.string.ad_msg_appops_notsupport);
            MainActivity.prefs.edit().putBoolean("c2", false).apply();
        }
        builder.setNegativeButton(android.R.string.ok, null);
        builder.show();
    }
}
