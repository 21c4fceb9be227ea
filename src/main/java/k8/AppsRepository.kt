/*
 * A singleton that turns PackageManager listings into sorted AppItem lists per mode and cleans app
 * caches through the root shell. queryApps runs synchronously, so callers keep it off the main
 * thread. withQueryCache runs on the executor it is given and reports back on the main looper.
 */
package k8

import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import shell.ShellUtils
import java.util.concurrent.ExecutorService

/**
 * Installed apps from the PackageManager, per apps-manager mode (0 apps, 1 disabled, 2 hidden,
 * 3 with services), and the cleaning of their caches through the root shell.
 */
class AppsRepository private constructor() {

    fun queryApps(pm: PackageManager, mode: Int): ArrayList<AppItem> {
        // Services are filled in only when GET_SERVICES is passed, which mode 3's filter needs.
        val flags = if (mode == 3) PackageManager.GET_SERVICES else 0
        val installed = pm.getInstalledPackages(flags)
        val packages = when (mode) {
            // Packages without applicationInfo are left out here but kept by the default branch,
            // whose test is != false.
            1 -> installed.filter { it.applicationInfo?.enabled == false }
            // A hidden package is still installed but left out of the plain listing.
            2 -> {
                val visible = installed.map { it.packageName }.toSet()
                @Suppress("DEPRECATION")
                pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES).filter {
                    // A package counts as hidden when the fuller listing has it, the plain one
                    // does not, and its FLAG_INSTALLED bit is set.
                    it.packageName !in visible && (it.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_INSTALLED != 0
                }
            }
            3 -> installed.filter { !it.services.isNullOrEmpty() }
            else -> installed.filter { it.applicationInfo?.enabled != false }
        }
        // The label falls back to the package name, and sorting by lowercased label keeps case
        // from affecting the order.
        return ArrayList(packages.map { pi ->
            val info = pi.applicationInfo
            AppItem(
                pi,
                info?.loadLabel(pm)?.toString() ?: pi.packageName,
                if (info != null && info.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0) 1 else 0
            )
        }.sortedBy { it.label.lowercase() })
    }

    /**
     * Empties the cache folders of the installed apps (root); [callback] gets, on the main thread,
     * how many apps had a cache to clean.
     */
    fun withQueryCache(
        pm: PackageManager,
        executorService: () -> ExecutorService,
        prefs: SharedPreferences,
        callback: (Int) -> Unit
    ) {
        val executor = executorService()
        executor.execute {
            // Each data folder's cache path is single-quoted and the paths are joined with spaces
            // into one shell loop.
            val dirs = pm.getInstalledApplications(0).mapNotNull { it.dataDir }.joinToString(" ") { "'$it/cache'" }
            val output = ShellUtils.exec(
                "for d in $dirs; do if [ -n \"\$(ls -A \"\$d\" 2>/dev/null)\" ]; then rm -rf \"\$d\"/*; echo cleaned; fi; done",
                null
            ) ?: ""
            // The loop prints "cleaned" once per non-empty cache folder, so two non-empty folders
            // give 2; null output counts as 0.
            val cleaned = output.lines().count { it == "cleaned" }
            Handler(Looper.getMainLooper()).post { callback(cleaned) }
            // The executor comes from the factory for this one job and is shut down when the job
            // finishes.
            executor.shutdown()
        }
    }

    companion object {
        /**
         * Built on the first getInstance call; Kotlin's lazy is synchronized by default, so all
         * threads share one instance.
         */
        private val shared by lazy { AppsRepository() }

        @JvmStatic
        fun getInstance() = shared
    }
}
