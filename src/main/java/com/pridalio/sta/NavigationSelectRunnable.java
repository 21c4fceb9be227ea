/*
 * Carries out a navigation drawer selection unless the activity is finishing. The SU, remount and
 * additionally items all reuse mainActivity.actions with a different "category" argument. The
 * first of them to be chosen adds the fragment to the content frame and sets setupStarted, and
 * later ones only call refreshAdapter. Settings, Exit and About reset pendingItemId, open a screen
 * or dialog, and leave the toolbar title unchanged.
 */
package com.pridalio.sta;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.pridalio.sta.settings.SettingsActivity;

class NavigationSelectRunnable implements Runnable {

    final MainActivity mainActivity;
    /**
     * Bundle shared by the fragment cases; putString overwrites "category", so the latest
     * selection decides the value.
     */
    final Bundle args;
    final int itemId;

    NavigationSelectRunnable(MainActivity mainActivity, int itemId, Bundle args) {
        this.mainActivity = mainActivity;
        this.itemId = itemId;
        this.args = args;
    }

    public void run() {
        // No transaction, dialog or activity is started on an activity that is closing.
        if (!mainActivity.isFinishing()) {
            // Stays 0 only in cases that return early; each case that breaks sets a string id
            // before the setTitle call below.
            int title = 0;
            switch (itemId) {
                case R.id.MA_nv_main_SU:
                    title = R.string.MA_b_su;
                    args.putString("category", "su");
                    mainActivity.actions.setArguments(args);
                    // The flag makes the add transaction run once, because the same fragment
                    // instance is reused; after that only refreshAdapter is called.
                    if (!mainActivity.setupStarted) {
                        mainActivity.setupStarted = true;
                        FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.MA_fl_content, mainActivity.actions);
                        transaction.commit();
                    } else mainActivity.actions.refreshAdapter();
                    break;
                case R.id.MA_nv_main_RM:
                    // Remount requires both checks to have run: "b11" is set by RootCheckListener
                    // and "c3" by BusyboxCheckListener. If either has not run, an alert is shown
                    // instead.
                    if (MainActivity.prefs.getBoolean("b11", false) && MainActivity.prefs.getBoolean("c3", false)) {
                        // Both checks must also have succeeded: "c0" is true when some su path was
                        // found, and "c4" when some busybox was found.
                        if (MainActivity.prefs.getBoolean("c0", false) & MainActivity.prefs.getBoolean("c4", false)) {
                            args.putString("category", "rmD");
                            mainActivity.actions.setArguments(args);
                            if (!mainActivity.setupStarted) {
                                mainActivity.setupStarted = true;
                                FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
                                transaction.add(R.id.MA_fl_content, mainActivity.actions);
                                transaction.commit();
                            } else mainActivity.actions.refreshAdapter();
                            mainActivity.toolbar.setTitle(R.string.MA_b_rm);
                            // The system is remounted read-write only after the fragment has been
                            // set up with the rmD category.
                            mainActivity.terminal.remountSystem("rw");
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                            builder.setTitle(R.string.ad_t_attention);
                            builder.setMessage(R.string.ad_msg_sbrobnf);
                            builder.setNegativeButton(android.R.string.ok, null);
                            builder.show();
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                        builder.setTitle(R.string.ad_t_attention);
                        builder.setMessage(R.string.ad_msg_ncrab);
                        builder.setNegativeButton(android.R.string.ok, null);
                        builder.show();
                    }
                    // Returns instead of breaking, so the shared setTitle is skipped; the title is
                    // set only in the success branch above.
                    return;
                case R.id.MA_nv_main_Additionally:
                    title = R.string.MA_b_additionally;
                    args.putString("category", "add");
                    mainActivity.actions.setArguments(args);
                    if (!mainActivity.setupStarted) {
                        mainActivity.setupStarted = true;
                        FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.MA_fl_content, mainActivity.actions);
                        transaction.commit();
                    } else mainActivity.actions.refreshAdapter();
                    break;
                case R.id.MA_nv_main_Settings:
                    // These items open another screen or dialog rather than fragment content, and
                    // they reset the static pendingItemId to -1.
                    MainActivity.pendingItemId = -1;
                    Intent intent = new Intent(mainActivity, SettingsActivity.class);
                    // Resource ids for the title and the settings XML are passed to
                    // SettingsActivity as int extras.
                    intent.putExtra("title", R.string.MA_b_settings);
                    intent.putExtra("xml", R.xml.settings);
                    mainActivity.startActivity(intent);
                    return;
                case R.id.MA_nv_main_Exit:
                    MainActivity.pendingItemId = -1;
                    mainActivity.confirmExit();
                    return;
                case R.id.MA_nv_main_About:
                    MainActivity.pendingItemId = -1;
                    mainActivity.startActivity(new Intent(mainActivity, AboutActivity.class));
                    return;
                default:
                    // Any other item id does nothing.
                    return;
            }
            mainActivity.toolbar.setTitle(title);
        }
    }
}
