package com.pridalio.sta.root.build_prop_editor

import android.annotation.SuppressLint
import android.widget.Filter
import java.util.ArrayList
import prop.PropItem

/**
 * performFiltering runs on a Filter worker thread and publishResults on the main thread.
 */
class PropFilter(val activity: PropEditorActivity, val adapter: PropEditorActivity.PropAdapter) : Filter() {
    override fun performFiltering(query: CharSequence?): Filter.FilterResults {
        with(activity.viewModel) {
            data = if (!query?.isEmpty()!!) {
                // matchedPositions holds indexes into the unfiltered items, for example matches at
                // 2 and 5 give [2, 5] while data has size 2.
                matchedPositions.clear()
                ArrayList<PropItem>().also { matches ->
                    activity.getBackupManager().items.forEachIndexed { index, item ->
                        if (item.title.contains(activity.searchView.query, true) ||
                            item.description?.contains(activity.searchView.query, true) ?: false
                        ) {
                            matchedPositions.add(index)
                            matches.add(item)
                        }
                    }
                    isFiltered = true
                }
            } else {
                // An empty query restores the full unfiltered list.
                isFiltered = false
                matchedPositions.clear()
                activity.getBackupManager().items
            }
        }

        return Filter.FilterResults().apply {
            values = activity.viewModel.data
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun publishResults(query: CharSequence?, result: Filter.FilterResults?) {
        activity.viewModel.data = result?.values as ArrayList<PropItem>
        // The item set can change arbitrarily, so the whole list is refreshed.
        adapter.notifyDataSetChanged()
    }
}
