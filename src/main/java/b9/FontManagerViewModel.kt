/*
 * Holds the font manager's file lists and search text, and signals pages to the screen through
 * LiveData.
 */
package b9

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.File

/**
 * State of the font manager. pages: 3 the font list is ready (attach the list), 4 it changed
 * (redraw). Each new value clears initialized, so the screen acts once on every value.
 */
class FontManagerViewModel : ViewModel() {
    val pages = MutableLiveData<Int>()
    /**
     * This flag is volatile so that a reset made by post on an IO thread is seen at once by other
     * threads.
     */
    @Volatile
    var initialized = false
    /** Every font file of the folder, by name. */
    var fonts: List<File> = emptyList()
    /** The fonts the list shows: those whose name holds [query]. */
    var shownFonts: List<File> = emptyList()
    var query = ""

    fun post(page: Int) {
        initialized = false
        // postValue is used because post runs inside IO coroutines. Values posted in quick
        // succession may merge, so only the last one is delivered.
        pages.postValue(page)
    }

    fun filter(text: String) {
        query = text
        // Matching ignores case and looks at the whole file name. For example, "rob" keeps
        // Roboto-Regular.ttf, and "ttf" keeps every .ttf file.
        shownFonts = if (text.isEmpty()) fonts else fonts.filter { it.name.contains(text, true) }
    }
}
