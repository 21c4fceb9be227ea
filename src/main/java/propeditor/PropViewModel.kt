/*
 * Holds the property editor's list and write state across screen recreation. open and openFullList
 * run off the main thread and build a fresh BackupManager. Through show, that manager becomes the
 * current one and status 3 is posted. setProperty and removeProperty change the manager's items.
 * save, createBackup and restoreBackup post 0 or -1. While the list is not filtered, data is the
 * same list object as backupManager.items, so edits appear without copying.
 */
package propeditor

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prop.BackupManager
import prop.PropItem
import shell.ShellUtils
import java.io.File

/**
 * State of the build.prop editor. status: 3 the list can be shown, 0 a write worked, -1 a write
 * failed, 2 nothing can be read. Each new status clears statusShown, so the screen acts once on
 * every status (and not again when LiveData redelivers it to a recreated screen).
 */
class PropViewModel : ViewModel() {
    var backupManager = BackupManager(BUILD_PROP)
    /** Root is there, so the file can be written (add, edit, save, backup, restore). */
    var canWrite = false
    val status = MutableLiveData<Int>()
    @Volatile
    var statusShown = false
    var isSearchOpen = false
    /** The other property files of the device, offered when build.prop cannot be read. */
    val otherPaths = MutableLiveData<Array<String>>()
    /** What the list shows: every item, or the matches of the search. */
    var data = ArrayList<PropItem>()
    /** Indexes in backupManager.items of the items data holds while filtered. */
    val matchedPositions = mutableListOf<Int>()
    var isFiltered = false

    init {
        // The first read starts as soon as the view model exists, on the IO dispatcher, because it
        // may go through the root shell.
        viewModelScope.launch(Dispatchers.IO) { open(BUILD_PROP) }
    }

    private fun setStatus(value: Int) {
        // Cleared before posting, so the new value always arrives with statusShown false.
        // @Volatile makes a write from a worker thread visible to other threads.
        statusShown = false
        // postValue is used instead of setValue because callers run on worker threads.
        status.postValue(value)
    }

    /** Reads [path] (off the main thread); the list is shown when it could be read. */
    fun open(path: String) {
        val manager = BackupManager(path)
        manager.load()
        // canWrite depends only on root and is set again on every open.
        canWrite = ShellUtils.isRooted
        when {
            manager.isAvailable -> show(manager)
            // Alternatives are offered only when build.prop itself cannot be read, and only paths
            // that exist are listed. An unreadable alternative gives -1.
            path == BUILD_PROP -> otherPaths.postValue(OTHER_PATHS.filter { File(it).exists() }.toTypedArray())
            else -> setStatus(-1)
        }
    }

    /** Shows every property the device has (getprop), which cannot be written back. */
    fun openFullList() {
        val output = ShellUtils.exec("getprop", null)
        // A null output means the shell command failed, which is reported as status 2.
        if (output == null) {
            setStatus(2)
            return
        }
        // "getprop" names no file here; this manager only holds the parsed list. Each line is
        // rewritten before parsing, so "[ro.x]: [1]" becomes "ro.x=1".
        val manager = BackupManager("getprop")
        // getprop prints "[key]: [value]" lines.
        manager.parse(output.lines().joinToString("\n") { it.replace(Regex("^\\[(.*?)]: \\[(.*)]$"), "$1=$2") })
        manager.isAvailable = true
        // The list came from getprop and not from a file, so save, createBackup and restoreBackup
        // post -1.
        canWrite = false
        show(manager)
    }

    private fun show(manager: BackupManager) {
        backupManager = manager
        data = manager.items
        // A new list always starts unfiltered, because old match indexes would point into the
        // previous items.
        isFiltered = false
        matchedPositions.clear()
        setStatus(3)
    }

    /** Adds or changes a property (written by [save]). */
    fun setProperty(index: Int, key: String, value: String?) {
        // A negative index, meaning a new property, goes through setProperty. That changes an
        // existing key instead of adding a duplicate, and a null value is stored as "". Otherwise
        // the item at index is replaced, and a null value makes it a comment line.
        if (index < 0) backupManager.setProperty(key, value ?: "")
        else backupManager.items[index] = PropItem(key, value)
    }

    fun removeProperty(index: Int) {
        // index counts positions in backupManager.items, not in data.
        backupManager.items.removeAt(index)
    }

    /**
     * canWrite is checked first, so without root the file is never touched and -1 is posted.
     */
    fun save(context: Context) = setStatus(if (canWrite && backupManager.save(context)) 0 else -1)

    fun createBackup() = setStatus(if (canWrite && backupManager.createBackup()) 0 else -1)

    fun restoreBackup() {
        val restored = canWrite && backupManager.restoreBackup()
        if (restored && !isFiltered) data = backupManager.items
        setStatus(if (restored) 0 else -1)
    }

    companion object {
        const val BUILD_PROP = "/system/build.prop"
        @JvmField
        val OTHER_PATHS = arrayOf("/vendor/build.prop", "/system/vendor/build.prop", "/product/build.prop",
            "/odm/etc/build.prop", "/system/default.prop", "/default.prop")
    }
}
