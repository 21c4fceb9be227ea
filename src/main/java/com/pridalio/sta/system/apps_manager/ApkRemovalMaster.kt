/*
 * Confirms and then removes app updates for a batch of apps. The dialog lists their labels, one
 * per line. On confirm, a worker thread runs one root-shell uninstall per package, then posts to
 * the main looper to run the caller's callback and refresh the optional adapter.
 */
package com.pridalio.sta.system.apps_manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.pridalio.sta.R
import k8.AppItem
import shell.ShellUtils

/**
 * Removal of the updates of system apps: asks first, then `pm uninstall` on the root shell for each
 * app (for an updated system app this drops the update and keeps the system image's version).
 */
object ApkRemovalMaster {

    fun deleteUpdatesAlert(
        context: Context,
        appsArray: ArrayList<AppItem>,
        runAfterApkRemoval: (ArrayList<AppItem>) -> Unit,
        adapter: RecyclerView.Adapter<*>?
    ) {
        AlertDialog.Builder(context)
            .setTitle(R.string.ad_t_attention)
            .setMessage(appsArray.joinToString("\n") { it.label })
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.delete) { _, _ ->
                Thread {
                    // Commands run one after another on the worker thread. Their results are not
                    // read, so the loop goes on whatever each command returns.
                    for (app in appsArray) ShellUtils.exec("pm uninstall '${app.packageInfo.packageName}'", null)
                    // The callback and notifyDataSetChanged run on the main thread, since both may
                    // touch views. A null adapter skips only the refresh.
                    Handler(Looper.getMainLooper()).post {
                        runAfterApkRemoval(appsArray)
                        adapter?.notifyDataSetChanged()
                    }
                }.start()
            }
            .show()
    }
}
