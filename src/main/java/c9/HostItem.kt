/*
 * Turns hosts-file text into HostItem lines and back again, so the editor can read, change and
 * rewrite the file line by line.
 */
package c9

/**
 * One line of the hosts file. An entry "address name [aliases]" has the names as [name] and the
 * address as [description]; a comment ("#...") keeps the whole line as [name], with no
 * description.
 */
data class HostItem(val name: String, val description: String?) {
    /** The line written back for this item. */
    fun toLine(): String = if (description == null) name else "$description $name"

    companion object {
        @JvmStatic
        fun fromLine(line: String): HostItem {
            val text = line.trim()
            if (text.startsWith("#")) return HostItem(text, null)
            val parts = text.split(Regex("\\s+"), 2)
            return if (parts.size < 2) HostItem(text, null) else HostItem(parts[1], parts[0])
        }

        /** The items of a hosts file's text, one per line that is not blank. */
        @JvmStatic
        fun parse(text: String): ArrayList<HostItem> =
            text.lines().filter { it.isNotBlank() }.mapTo(ArrayList()) { fromLine(it) }

        @JvmStatic
        fun toText(items: List<HostItem>): String = items.joinToString("") { it.toLine() + "\n" }
    }
}
