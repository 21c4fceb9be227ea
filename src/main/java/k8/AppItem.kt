package k8

import android.content.pm.PackageInfo

/**
 * One app of the apps manager: its package, its label, how many updates it carries over the
 * system image (1 for an updated system app) and whether it is a clone (another user's copy;
 * the list holds the current user's apps only).
 */
class AppItem(val packageInfo: PackageInfo, val label: String, val updates: Int, val cloned: Boolean = false)
