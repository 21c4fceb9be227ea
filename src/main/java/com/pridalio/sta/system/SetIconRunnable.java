/*
 * Puts a drawable into the ImageView held by the LoadAppIconRunnable that created it, once that
 * runnable posts it to the UI thread.
 */
package com.pridalio.sta.system;

import android.graphics.drawable.Drawable;

class SetIconRunnable implements Runnable {
    final LoadAppIconRunnable owner;
    final Drawable icon;
    SetIconRunnable(LoadAppIconRunnable owner, Drawable icon) {
        this.owner=owner;
        this.icon=icon;

    }

    @Override
    public void run() {
        owner.iconView.setImageDrawable(icon);
    }
}
