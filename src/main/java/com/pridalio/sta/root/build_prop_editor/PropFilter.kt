/*
 * Filters the property list against the search text and publishes the matches, together with their
 * indexes in the full list, to the view model that the adapter reads.
 */
package com.pridalio.sta.root.build_prop_editor

import android.annotation.SuppressLint
import android.widget.Filter
import java.util.ArrayList
import prop.PropItem

/**
 * performFiltering runs on a Filter worker thread and builds only its own lists; publishResults
 * hands them to the view model on the main thread, where the adapter reads them.
 */
class PropFilter(val activity: PropEditorActivity, val adapter: PropEditorActivity.PropAdapter) : Filter() {
    override fun performFiltering(query: CharSequence?): Filter.FilterResults {
        val matchedPositions = ArrayList<Int>()
        // A non-empty query builds new match lists; an empty one returns the backup manager's full
        // item list with no positions.
        val data = if (!query?.isEmpty()!!) {
            ArrayList<PropItem>().also { matches ->
                activity.getBackupManager().items.forEachIndexed { index, item ->
                    if (item.title.contains(activity.searchView.query, true) ||
                        item.description?.contains(activity.searchView.query, true) ?: false
                    ) {
                        matchedPositions.add(index)
                        matches.add(item)
                    }
                }
            }
        } else {
            activity.getBackupManager().items
        }

        return Filter.FilterResults().apply {
            // The data and the positions travel as one Pair, which publishResults unpacks.
            values = Pair(data, matchedPositions)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun publishResults(query: CharSequence?, result: Filter.FilterResults?) {
        val (data, positions) = result?.values as Pair<ArrayList<PropItem>, List<Int>>
        with(activity.viewModel) {
            this.data = data
            // isFiltered follows the query, so rows are highlighted only while search text is
            // present.
            isFiltered = !query.isNullOrEmpty()
            matchedPositions.clear()
            matchedPositions.addAll(positions)
        }
        adapter.notifyDataSetChanged()
    }
}
