/*
 * Loads an app icon from PackageInfo on whatever worker thread runs it, then posts the drawable
 * through SetIconRunnable to the activity's UI thread, the only thread allowed to change the
 * ImageView.
 */
package com.pridalio.sta.system;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class LoadAppIconRunnable implements Runnable {
    final ApkPropertiesClickListener owner;
    final PackageInfo packageInfo;
    final PackageManager packageManager;
    final ImageView iconView;
    LoadAppIconRunnable(ApkPropertiesClickListener owner, PackageInfo packageInfo,
                               PackageManager packageManager, ImageView iconView) {
        this.owner=owner;
        this.packageInfo=packageInfo;
        this.packageManager=packageManager;
        this.iconView=iconView;
    }

    @Override
    public void run() {
        // Uses the source paths that ApkPropertiesClickListener set on applicationInfo.
        final Drawable icon=packageInfo.applicationInfo.loadIcon(packageManager);
        owner.host.fragment.getActivity().runOnUiThread(new SetIconRunnable(this, icon));
    }
}
