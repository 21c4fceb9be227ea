/*
 * A submitted query is handled like another text change. Both methods return true, so the
 * SearchView takes no default action, and the text is ignored while the list has no PropAdapter.
 */
package com.pridalio.sta.root.build_prop_editor

import androidx.appcompat.widget.SearchView

/**
 * Filters the build.prop list as the search text changes (PropFilter).
 */
class SearchQueryListener(private val activity: PropEditorActivity) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean = onQueryTextChange(query)

    override fun onQueryTextChange(newText: String): Boolean {
        (activity.binding.list.adapter as? PropEditorActivity.PropAdapter)?.filter?.filter(newText)
        return true
    }
}
