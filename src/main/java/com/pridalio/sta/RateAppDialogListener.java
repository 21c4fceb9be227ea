/*
 * Handles the rate prompt's positive button. It stores true under the preference key "a10" and
 * hides the menu item that opened the prompt. It then opens the app's store page through
 * MainActivity's URL opener.
 */
package com.pridalio.sta;

import android.content.DialogInterface;
import android.view.MenuItem;

class RateAppDialogListener implements DialogInterface.OnClickListener {

    final MainActivity mainActivity;

    final MenuItem menuItem;

    RateAppDialogListener(MainActivity mainActivity, MenuItem menuItem) {
        this.mainActivity = mainActivity;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // apply saves the flag in the background without blocking the click handler.
        MainActivity.prefs.edit().putBoolean("a10", true).apply();
        this.menuItem.setVisible(false);
        this.mainActivity.urlOpener.openUrl(this.mainActivity, "https://play.google.com/store/apps/details?id=com.pridalio.sta");
    }
}
