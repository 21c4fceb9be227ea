/*
 * Holds the app lists and flags for one apps-manager mode across configuration changes. queryApps
 * loads the mode's apps from AppsRepository on a worker thread, replaces userAppsArrayList on the
 * main thread and then signals withIsDataReady. refresh repeats the last query, and
 * consumeRemovedApps trims the lists in place.
 */
package j9

import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import k8.AppItem
import k8.AppsRepository

/**
 * State of the apps manager's app list: the mode ("AMM_args"), the row actions offered, the apps
 * of the mode (queried off the main thread) and the search results.
 */
class AppsManagerViewModel : ViewModel() {
    /**
     * -1 until the screen sets a mode; queryApps passes it to the repository as it is.
     */
    var amaArgs = -1
    var contextMenuOptions = arrayOf<String>()
    var firstQuery = false
    var isNoAppsAvailable = false
    var areAppsForCacheCleaning = false
    var areAppsForOsUpdatesDeleting = false
    var isQueryIsNotNull = false
    val userAppsArrayList = ArrayList<AppItem>()
    val baseAppsArrayList = ArrayList<AppItem>()

    private val isDataReady = MutableLiveData<Boolean>()
    private var preferences: SharedPreferences? = null
    private var packageManager: PackageManager? = null

    fun withIsDataReady(): LiveData<Boolean> = isDataReady

    fun queryApps(prefs: SharedPreferences, pm: PackageManager) {
        firstQuery = true
        preferences = prefs
        packageManager = pm
        // Captured before the thread starts, so a mode changed later does not affect this query.
        val mode = amaArgs
        Thread {
            val apps = AppsRepository.getInstance().queryApps(pm, mode)
            // Posting to the main looper keeps list changes on the UI thread and allows setValue,
            // which LiveData accepts only there.
            Handler(Looper.getMainLooper()).post {
                userAppsArrayList.clear()
                userAppsArrayList.addAll(apps)
                isNoAppsAvailable = apps.isEmpty()
                // Cache cleaning and update removal are offered only in mode 0, and only when some
                // app qualifies.
                areAppsForCacheCleaning = mode == 0 && apps.isNotEmpty()
                areAppsForOsUpdatesDeleting = mode == 0 && apps.any { it.updates > 0 }
                isDataReady.value = true
            }
        }.start()
    }

    /** Queries the apps again (after an app was changed outside the list). */
    fun refresh() {
        // Before the first queryApps nothing is stored, so refresh does nothing.
        val prefs = preferences ?: return
        packageManager?.let { queryApps(prefs, it) }
    }

    /** Takes apps that left this mode (removed, disabled, hidden...) out of the lists. */
    fun consumeRemovedApps(removedApps: List<AppItem>) {
        // AppItem does not override equals, so only the same instances are removed.
        userAppsArrayList.removeAll(removedApps.toSet())
        baseAppsArrayList.removeAll(removedApps.toSet())
        areAppsForOsUpdatesDeleting = amaArgs == 0 && userAppsArrayList.any { it.updates > 0 }
    }
}
