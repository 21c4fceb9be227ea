/*
 * With it, "alpha" sorts before "Beta", although plain compareTo puts uppercase first. Labels
 * differing only in case compare as 0.
 */
package com.pridalio.sta.system;

import java.util.Comparator;

/**
 * Orders apps by their label, ignoring case.
 */
class AppNameComparator implements Comparator<AppInfo> {
    final AppsManagerActivity.AppLoadTask task;

    AppNameComparator(AppsManagerActivity.AppLoadTask task) {
        this.task = task;
    }

    @Override
    public int compare(AppInfo app1, AppInfo app2) {
        return app1.label.compareToIgnoreCase(app2.label);
    }
}
