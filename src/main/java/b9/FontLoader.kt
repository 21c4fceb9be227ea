/*
 * Fills the font lists of FontManagerViewModel and then tells the screen which page to act on.
 */
package b9

import shell.ShellUtils
import java.io.File

/** The device's font folder. */
const val FONTS_PATH = "/system/fonts"

/**
 * Reads the font files of [FONTS_PATH] (through the root shell when the folder cannot be listed)
 * and posts [page]: 3 when the screen opens, 4 after a font was renamed or deleted.
 */
suspend fun FontManagerViewModel.loadFonts(page: Int = 3) {
    // listFiles returns null when the folder cannot be listed directly; only then is the
    // root-shell listing used.
    val files = File(FONTS_PATH).listFiles()?.toList() ?: ShellUtils.listDir(FONTS_PATH).map { File(it) }
    // Folders are dropped and names are sorted ignoring case. filter then re-applies the current
    // query so that shownFonts matches the new list before the page is posted.
    fonts = files.filter { !it.isDirectory }.sortedBy { it.name.lowercase() }
    filter(query)
    post(page)
}
