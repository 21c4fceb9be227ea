/*
 * Builds a dialog of the mode's action labels for the long-pressed app and maps the chosen label
 * to an action. The store and operations-manager entries start other screens. The pm actions run a
 * shell command, drop the app from the view model's lists and redraw the adapter.
 */
package j9

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.pridalio.sta.R
import com.pridalio.sta.system.apps_manager.AppsManagerActivity
import com.pridalio.sta.system.apps_manager.operations.OperationsManager
import com.pridalio.sta.tools.UrlOpener
import common.DeviceViewHolder
import shell.ShellUtils

/**
 * Long press on an app row: the actions of the mode (AppsManagerViewModel.contextMenuOptions).
 * Delete, disable, enable, hide and show run `pm` on the root shell and take the app out of this
 * mode's list; without root, delete opens the system's uninstall screen.
 */
class AppLongClickListener(
    private val holder: DeviceViewHolder<*>,
    private val adapter: AppsManagerActivity.RV,
    private val activity: AppsManagerActivity
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        val position = holder.adapterPosition
        // NO_POSITION (-1) while the row is being removed or rebound; returning false leaves the
        // long press unhandled and shows no dialog.
        if (position < 0) return false
        val app = adapter.dataArr[position]
        val packageName = app.packageInfo.packageName
        val options = activity.viewModel.contextMenuOptions
        AlertDialog.Builder(activity)
            .setTitle(app.label)
            .setItems(options) { _, which ->
                val pmCommand = when (options[which]) {
                    activity.getString(R.string.openInGooglePlay) -> {
                        UrlOpener().openUrl(activity, "https://play.google.com/store/apps/details?id=$packageName")
                        null
                    }
                    activity.getString(R.string.SU_AMA_menu_operationsManager) -> {
                        activity.startActivity(Intent(activity, OperationsManager::class.java).putExtra("currentPackage", packageName))
                        null
                    }
                    // Without root the system uninstall screen opens and the list stays unchanged,
                    // because no pm command is returned.
                    activity.getString(R.string.delete) -> if (ShellUtils.isRooted) "uninstall" else {
                        activity.startActivity(Intent(Intent.ACTION_DELETE, Uri.parse("package:$packageName")))
                        null
                    }
                    activity.getString(R.string.disable) -> "disable"
                    activity.getString(R.string.enable) -> "enable"
                    activity.getString(R.string.hide) -> "hide"
                    // The "show" label maps to pm's unhide verb.
                    activity.getString(R.string.show) -> "unhide"
                    else -> null
                }
                // Only pm actions change the list, and the app is removed locally rather than by
                // querying all packages again.
                if (pmCommand != null) {
                    ShellUtils.exec("pm $pmCommand '$packageName'", null)
                    activity.viewModel.consumeRemovedApps(listOf(app))
                    adapter.notifyDataSetChanged()
                }
            }
            .show()
        // Returning true consumes the long press, so no normal click follows.
        return true
    }
}
