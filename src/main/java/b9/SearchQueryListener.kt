/*
 * Re-filters the font list on every change of the search text and redraws it.
 */
package b9

import android.annotation.SuppressLint
import androidx.appcompat.widget.SearchView
import com.pridalio.sta.root.font_manager.FontManagerActivity

/**
 * Shows the fonts whose name holds the search text.
 */
internal class SearchQueryListener(private val activity: FontManagerActivity) : SearchView.OnQueryTextListener {
    /**
     * Submitting the search is handled the same way as typing.
     */
    override fun onQueryTextSubmit(query: String): Boolean = onQueryTextChange(query)

    @SuppressLint("NotifyDataSetChanged")
    override fun onQueryTextChange(newText: String): Boolean {
        activity.viewModel.filter(newText)
        // The whole list is redrawn because filtering can change any row. Returning true marks the
        // event as handled.
        activity.binding.list.adapter?.notifyDataSetChanged()
        return true
    }
}
