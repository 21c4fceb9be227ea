/*
 * Every helper here funnels into exec, which starts a fresh su process per call, writes the
 * command and a final exit, and returns the merged output. isRooted caches the answer to a probe
 * command. quote wraps paths and names so the other helpers can build commands from them.
 */
package shell

import java.io.IOException

/**
 * Root shell of the later screens, tiles and services: each call starts `su`, writes the command
 * to it and reads what it prints (stdout and stderr). "BBX" at the start of a command line stands
 * for the busybox binary, as in the program's own `busybox killall system_server`.
 */
object ShellUtils {
    /**
     * null means not yet probed; the setter lets callers replace the cached answer.
     */
    private var rooted: Boolean? = null

    /** Whether su starts and runs a command; found on first use and kept. */
    @JvmStatic
    var isRooted: Boolean
        get() = rooted ?: (exec("echo root", null)?.trim() == "root").also { rooted = it }
        set(value) {
            rooted = value
        }

    /**
     * Runs [command] (one or more lines) in a root shell and returns its output, or null when su
     * cannot be started. Every caller passes null as the second argument.
     */
    @JvmStatic
    fun exec(command: String, ignored: Any?): String? {
        return try {
            val process = ProcessBuilder("su").redirectErrorStream(true).start()
            process.outputStream.bufferedWriter().use {
                // The (?m) flag makes ^ match at every line start, so each line beginning "BBX "
                // is rewritten. Closing the writer ends su's input after the exit line.
                it.write(command.replace(Regex("(?m)^BBX "), "busybox ") + "\nexit\n")
            }
            // Reading until the end of the stream before waiting keeps a large output from filling
            // the pipe.
            val output = process.inputStream.bufferedReader().use { it.readText() }
            try {
                process.waitFor()
            } catch (e: InterruptedException) {
                // The output is complete; keep the caller's interrupt for its own loop.
                Thread.currentThread().interrupt()
            }
            output
        } catch (e: IOException) {
            null
        }
    }

    /** Whether [path] exists, as root sees it. */
    @JvmStatic
    fun exists(path: String): Boolean = exec("[ -e ${quote(path)} ] && echo 1", null)?.trim() == "1"

    /** Text of the file at [path] read as root, or null when it cannot be read. */
    @JvmStatic
    fun readFile(path: String): String? =
        if (exec("[ -r ${quote(path)} ] && echo 1", null)?.trim() == "1") exec("cat ${quote(path)}", null) else null

    /** Full paths of the entries of the folder [path] as root sees them (none when it cannot be listed). */
    @JvmStatic
    fun listDir(path: String): ArrayList<String> {
        // quote keeps a path with spaces or quotes as one word; for example a'b becomes 'a'\''b'.
        // A listing that fails gives no names.
        val names = exec("ls -1 ${quote(path)} 2>/dev/null", null) ?: ""
        // A trailing slash on path is dropped before joining, so "/data/" and "/data" both give
        // "/data/x".
        return names.lines().filter { it.isNotEmpty() }.mapTo(ArrayList()) { path.trimEnd('/') + "/" + it }
    }

    /** Copies [from] (a file or a block device) to [to] as root; returns when the copy has ended. */
    @JvmStatic
    fun copy(from: String, to: String) {
        // The shell redirection truncates and overwrites the target; exec returns only after su
        // has exited.
        exec("cat ${quote(from)} > ${quote(to)}", null)
    }

    /** The system property [name], empty when unset. */
    @JvmStatic
    fun getProp(name: String): String = exec("getprop ${quote(name)}", null)?.trim() ?: ""

    /** [value] as one shell word. */
    @JvmStatic
    fun quote(value: String): String = "'" + value.replace("'", "'\\''") + "'"
}
