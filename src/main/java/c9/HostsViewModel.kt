/*
 * Loads and rewrites the system hosts file for the editor screen. The parsed items and a busy flag
 * are exposed as LiveData. All file work runs on the IO dispatcher in viewModelScope. Search
 * results are kept beside the full list, together with their indexes in it.
 */
package c9

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pridalio.sta.root.hosts_editor.HostsEditorActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import shell.ShellUtils
import java.io.File

/**
 * The hosts file and the editor's search state. A write (a "job") stages the new text in the
 * app's files, copies it as root over [HOSTS_PATH] and reads the file back, so the list always
 * shows what the file holds; jobState is true while it runs.
 */
class HostsViewModel : ViewModel() {
    val hosts = MutableLiveData<ArrayList<HostItem>>()
    val jobState = MutableLiveData<Boolean>()
    var isFiltering = false
    /** Indexes in hosts of the items filteredHosts holds. */
    val filteredPositions = mutableListOf<Int>()
    var filteredHosts = ArrayList<HostItem>()

    fun loadHosts() {
        viewModelScope.launch(Dispatchers.IO) { hosts.postValue(readHosts()) }
    }

    /** Writes [items] as the hosts file; with no items the file is emptied. */
    fun updateHosts(activity: HostsEditorActivity, items: List<HostItem> = emptyList()) =
        write(activity, HostItem.toText(items))

    /** Writes the default hosts file (localhost only). */
    fun resetHosts(activity: HostsEditorActivity) = write(activity, DEFAULT_HOSTS)

    private fun write(activity: HostsEditorActivity, text: String) {
        // This is set synchronously, so write must be called on the main thread. The matching
        // false is posted from the coroutine once the file has been read back.
        jobState.value = true
        // The staging file lives in the app's own files folder, so it can be written without root
        // before the root copy.
        val staging = File(activity.filesDir, "hosts")
        viewModelScope.launch(Dispatchers.IO) {
            staging.writeText(text)
            ShellUtils.copy(staging.path, HOSTS_PATH)
            // Mode 644 makes the file readable by everyone, which lets the next readHosts try the
            // direct read first.
            ShellUtils.exec("chmod 644 ${ShellUtils.quote(HOSTS_PATH)}", null)
            staging.delete()
            hosts.postValue(readHosts())
            jobState.postValue(false)
        }
    }

    companion object {
        const val HOSTS_PATH = "/system/etc/hosts"
        const val DEFAULT_HOSTS = "127.0.0.1 localhost\n::1 ip6-localhost\n"

        /** The file read directly when the app may, otherwise as root; nothing when unreadable. */
        @JvmStatic
        fun readHosts(): ArrayList<HostItem> {
            val file = File(HOSTS_PATH)
            // If the file cannot be read directly, a root read is tried. If that also gives null,
            // the text is empty and the list is empty.
            val text = (if (file.canRead()) file.readText() else null) ?: ShellUtils.readFile(HOSTS_PATH) ?: ""
            return HostItem.parse(text)
        }
    }
}
