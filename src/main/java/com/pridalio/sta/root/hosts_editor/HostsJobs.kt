/*
 * Builds the hosts editor's dialogs: one to add an entry, one per row to change or delete an
 * entry, and a search listener, plus a hook that shows or closes the working dialog. Both dialogs
 * lay out their inputs with hostFields and read them back with hostOf. Every change copies the
 * whole list from getHostItems, edits the copy and passes it to viewModel.updateHosts. The view
 * model's jobState then drives onJobStateChanged.
 */
package com.pridalio.sta.root.hosts_editor

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import c9.HostItem
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pridalio.sta.R
import com.pridalio.sta.databinding.ItemPropBinding
import common.DeviceViewHolder
import fallback.ErrorFallbackView

/**
 * Filters the hosts list as the search text changes (HostsFilter).
 */
class HostsQueryTextListener(private val activity: HostsEditorActivity) : SearchView.OnQueryTextListener {
    /**
     * A submitted query is handled like another text change, and true tells the SearchView that no
     * default action is needed.
     */
    override fun onQueryTextSubmit(query: String): Boolean = onQueryTextChange(query)

    override fun onQueryTextChange(newText: String): Boolean {
        (activity.binding.list.adapter as? HostsEditorActivity.HostsAdapter)?.filter?.filter(newText)
        return true
    }
}

/** Address and names fields of a host, in a padded column; returns the layout and both fields. */
private fun hostFields(activity: HostsEditorActivity, host: HostItem?): Triple<View, TextInputEditText, TextInputEditText> {
    val layout = LinearLayout(activity)
    layout.orientation = LinearLayout.VERTICAL
    // 20 dp turned into pixels: on a screen with density 2.0 this gives 40 px at the sides, 20 px
    // at the top and none at the bottom.
    val padding = (20 * activity.resources.displayMetrics.density).toInt()
    layout.setPadding(padding, padding / 2, padding, 0)
    // Each call appends a labelled field to the column in call order, so the address field sits
    // above the names field.
    fun field(hint: Int, text: String): TextInputEditText {
        val inputLayout = TextInputLayout(activity)
        inputLayout.hint = activity.getString(hint)
        val input = TextInputEditText(inputLayout.context)
        input.setText(text)
        inputLayout.addView(input)
        layout.addView(inputLayout)
        return input
    }
    // A new entry starts at 127.0.0.1. An existing entry's address comes from its description, or
    // is empty if that is null.
    val address = field(R.string.hostAddress, if (host == null) "127.0.0.1" else host.description ?: "")
    val names = field(R.string.hostNames, host?.name ?: "")
    return Triple(layout, address, names)
}

/** The item the fields describe: an entry, or (with no address) the line as it was typed. */
private fun hostOf(address: TextInputEditText, names: TextInputEditText): HostItem? {
    // Both fields are trimmed, so input of only spaces counts as empty.
    val name = names.text.toString().trim()
    val addr = address.text.toString().trim()
    // With no names there is no entry, and the callers return without touching the list.
    if (name.isEmpty()) return null
    // With an empty address, the names text goes to HostItem.fromLine as a whole line. Otherwise
    // names and address are paired as typed.
    return if (addr.isEmpty()) HostItem.fromLine(name) else HostItem(name, addr)
}

/**
 * The add button's dialog: a new entry goes to the end of the hosts file. An open search is
 * closed first, so the whole list is shown again once the file is written.
 */
fun getHostInput(activity: HostsEditorActivity, searchView: SearchView, adapter: HostsEditorActivity.HostsAdapter) {
    val (layout, address, names) = hostFields(activity, null)
    MaterialAlertDialogBuilder(activity)
        .setTitle(R.string.hostAdd)
        .setView(layout)
        .setPositiveButton(R.string.add) { _, _ ->
            val host = hostOf(address, names) ?: return@setPositiveButton
            if (!searchView.isIconified) searchView.onActionViewCollapsed()
            // ArrayList(...) builds a new list, so appending here does not change the one
            // getHostItems returned.
            val items = ArrayList(activity.getHostItems())
            items += host
            activity.viewModel.updateHosts(activity, items)
        }
        .setNegativeButton(R.string.cancel, null)
        .show()
}

/**
 * A row's dialog: change or delete that host. [hosts] is the list the rows show (the matches
 * while searching), so the row's position is mapped back to the host's index in the file.
 */
fun createJob(
    activity: HostsEditorActivity, hosts: ArrayList<HostItem>,
    holder: DeviceViewHolder<ItemPropBinding>, itemBinding: ItemPropBinding
) {
    // Read when the row is clicked; NO_POSITION means the row is not bound, and no dialog is
    // shown.
    val position = holder.adapterPosition
    if (position == RecyclerView.NO_POSITION) return
    val viewModel = activity.viewModel
    // While searching, row 0 may show the file's eighth entry, so filteredPositions[0] is 7 and
    // the edits go to index 7. Without a filter the two numbers are equal.
    val index = if (viewModel.isFiltering) viewModel.filteredPositions[position] else position
    // The fields are filled from the displayed list by position, while the writes below use index
    // into the full list.
    val (layout, address, names) = hostFields(activity, hosts[position])
    MaterialAlertDialogBuilder(activity)
        .setTitle(itemBinding.title.text.toString())
        .setView(layout)
        .setPositiveButton(R.string.save) { _, _ ->
            val host = hostOf(address, names) ?: return@setPositiveButton
            val items = ArrayList(activity.getHostItems())
            // Replaces the entry in place, so the file keeps its order; index was fixed when the
            // dialog opened.
            items[index] = host
            viewModel.updateHosts(activity, items)
        }
        .setNeutralButton(R.string.delete) { _, _ ->
            val items = ArrayList(activity.getHostItems())
            // Removes by the same index, so every later entry moves up by one.
            items.removeAt(index)
            viewModel.updateHosts(activity, items)
        }
        .setNegativeButton(R.string.cancel, null)
        .show()
}

/** Shows the "working" dialog while the view model writes the hosts file, and closes it after. */
fun ErrorFallbackView.onJobStateChanged(activity: HostsEditorActivity) {
    // True means a write is running. False or null closes jobDialog if one is held.
    if (activity.viewModel.jobState.value == true) HostsEditorActivity.showPreservationDialog(activity)
    else jobDialog?.dismiss()
}
