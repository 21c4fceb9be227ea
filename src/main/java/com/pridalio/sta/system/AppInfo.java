/*
 * Fields are set once in the constructor and read directly by AppsAdapter and AppNameComparator.
 */
package com.pridalio.sta.system;

import android.graphics.drawable.Drawable;

/**
 * One installed package as the apps manager lists it.
 */
class AppInfo {
    final String label;
    final Drawable icon;
    /**
     * When true, the row's info line gets the system label after the version.
     */
    final boolean isSystem;
    final String versionName;
    final String packageName;

    AppInfo(String label, Drawable icon, boolean isSystem, String versionName, String packageName) {
        this.label = label;
        this.icon = icon;
        this.isSystem = isSystem;
        this.versionName = versionName;
        this.packageName = packageName;
    }
}
