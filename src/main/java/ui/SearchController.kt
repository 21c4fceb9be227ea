/*
 * Toolbar search helper. setup adds a hidden TextInputLayout to toolbar once, and startSearch
 * swaps the title for it and turns searchMode on. Every text change while searchMode is on goes to
 * listener.onSearch along with ignoreCase. toolbar must be assigned before setup or startSearch
 * runs, and the searchMode setter keeps the field's visibility in step with the flag.
 */
package ui

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pridalio.sta.R
import common.AppGlobals

/**
 * Search in a screen's toolbar: a text field that takes the title's place while search mode is
 * on, and tells [listener] each text typed.
 */
class SearchController(var listener: Listener) {
    interface Listener {
        fun onSearch(textToSearch: String, ignoreCase: Boolean)
        fun onSearchClosed()
        fun onSearchStarted()
    }

    lateinit var toolbar: MaterialToolbar
    /**
     * startSearch saves the title here so the screen can put it back; this class does not restore
     * it itself.
     */
    var originalTitle: CharSequence = ""
    /** The field shows only in search mode. */
    var searchMode = false
        set(value) {
            field = value
            // The flag may be set before setup has run; setup then reads it to choose the field's
            // first visibility.
            if (::textInputLayoutManager.isInitialized) {
                textInputLayoutManager.visibility = if (value) View.VISIBLE else View.GONE
            }
        }
    var ignoreCase = true
    /**
     * Stays true from startSearch until the first text change in search mode.
     */
    var firstTextSubmit = true
    /** The search field (its editText holds the text); made by [setup]. */
    lateinit var textInputLayoutManager: TextInputLayout

    /** Makes the search field and puts it, hidden, into the toolbar. */
    fun setup(activity: Activity) {
        // Repeat calls do nothing, so startSearch can call this every time without adding a second
        // field.
        if (::textInputLayoutManager.isInitialized) return
        val layout = TextInputLayout(activity)
        val input = TextInputEditText(layout.context)
        input.setSingleLine()
        input.hint = activity.getString(R.string.search)
        layout.addView(input)
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // startSearch clears the field before it turns searchMode on, so that clearing
                // never reaches the listener.
                if (searchMode) {
                    firstTextSubmit = false
                    listener.onSearch(s.toString(), ignoreCase)
                }
            }
        })
        layout.visibility = if (searchMode) View.VISIBLE else View.GONE
        textInputLayoutManager = layout
        toolbar.addView(layout, Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /** Enters search mode: the title gives way to the (empty) search field. */
    fun startSearch(activity: Activity) {
        if (searchMode) return
        setup(activity)
        originalTitle = toolbar.title ?: ""
        toolbar.title = ""
        firstTextSubmit = true
        textInputLayoutManager.editText!!.setText("")
        searchMode = true
        textInputLayoutManager.editText!!.requestFocus()
        listener.onSearchStarted()
    }

    /** After a restore: the toolbar shows the search field again when search mode was on. */
    fun restoreSearchView() {
        if (searchMode) {
            toolbar.title = ""
            textInputLayoutManager.visibility = View.VISIBLE
            // Needs setup to have run. The current text is sent again so the restored list is
            // filtered as before.
            listener.onSearch(textInputLayoutManager.editText!!.text.toString(), ignoreCase)
        }
    }

    fun highlight(text: String, query: String): CharSequence = AppGlobals.instance.highlight(text, query)
}
