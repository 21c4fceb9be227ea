/*
 * Lists the device's block partitions on a screen, either as entries of a by-name folder under
 * /dev/block/platform or as names read from sysfs uevent text, depending on the saved "c11"
 * preference. onCreate builds the views, wires the toolbar and search, restores saved lists, then
 * looks for a partitions folder. It then either shows a root error or opens a CopyDialog whose
 * ScanCallback fills partitionNames on a worker thread and installs one of two adapters on the UI
 * thread. Both adapters read filteredNames while search mode is on and partitionNames otherwise.
 * onSaveInstanceState keeps both lists, so a recreated screen with a non-empty list skips the
 * scan.
 */
package com.pridalio.sta.root.partitions_manager

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.landania.sta.MainActivity
import com.pridalio.sta.R
import ads.BannerAdHelper
import com.pridalio.sta.databinding.BannerBinding
import com.pridalio.sta.databinding.ListItemBinding
import com.pridalio.sta.databinding.PartitionsManagerBinding
import common.AppGlobals
import common.DeviceViewHolder
import components.CopyDialog
import fallback.ErrorFallbackView
import listeners.PartitionClickListener
import shell.ShellUtils
import ui.SearchController
import utils.FileFinder
import java.io.File
import java.io.IOException
import java.util.Locale

class PartitionsManagerActivity : AppCompatActivity() {

    /**
     * Inflates the layout and binds three child views. id always holds the view being looked up,
     * so the exception names the first missing one: if the banner is found but partitionsList is
     * not, the message names R.id.partitionsList.
     */
    private val binding = lazy {
        val view = layoutInflater.inflate(R.layout.partitions_manager_screen, null, false)
        var id = R.id.banner
        val bannerView = ViewBindings.findChildViewById<View>(view, R.id.banner)
        if (bannerView != null) {
            val banner = BannerBinding.bind(bannerView)
            id = R.id.partitionsList
            val partitionsList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.partitionsList)
            if (partitionsList != null) {
                id = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                if (toolbar != null) {
                    return@lazy PartitionsManagerBinding(view as CoordinatorLayout, banner, partitionsList, toolbar)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Shows the root-missing and nothing-found errors used below.
     */
    private val rootChecker = ErrorFallbackView()
    // Read by PartitionClickListener, which finds a name's sysfs folder and device folder.
    var partitionNames: ArrayList<String>? = arrayListOf()
    /**
     * Entries of partitionNames whose last path part matches the search text, rebuilt on each
     * search.
     */
    private var filteredNames: ArrayList<String>? = arrayListOf()
    /**
     * Set by loadPartitionNames to the entries listed in the sysfs scan folder.
     */
    var deviceDirs = arrayListOf<String>()
    /**
     * "standard" or "advanced" selects a branch in ScanCallback.onRun; it defaults to "standard"
     * when the key is unset.
     */
    private var partDetectMethod: String? = null
    /**
     * Set in onCreate to the first by-name folder found or to the property value; stays null when
     * no method finds anything.
     */
    var partitionsDir: String? = null
    /**
     * Created in onCreate before any menu click, back press or adapter call can reach it, which
     * the many !! uses rely on.
     */
    private var searchController: SearchController? = null


    // Sets up the screen, detects the partitions path and starts the scan dialog
    override fun onCreate(bundle: Bundle?) {
        // The theme is applied before super.onCreate and before any view is inflated, so the
        // inflated views pick it up.
        AppGlobals.instance.applyTheme(this)
        super.onCreate(bundle)
        // Reading binding.value here runs the lazy inflation above.
        setContentView(binding.value.root)
        val toolbar = binding.value.toolbar
        toolbar.setTitle(R.string.RM_opt_partition_manager)
        toolbar.navigationIcon = ResourcesCompat.getDrawable(toolbar.resources, AppGlobals.instance.navigationIconRes, theme)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.inflateMenu(R.menu.part_manager)
        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.openManual -> MainActivity.openManual(this, R.layout.manual_partitions_manager)
                R.id.search -> searchController!!.startSearch(this)
            }
            // Every menu click is reported as handled, including ids not matched above.
            return@setOnMenuItemClickListener true
        }
        BannerAdHelper.load(this, binding.value.banner.bannerContainer)
        // Init search controller
        val self = this@PartitionsManagerActivity
        searchController = SearchController(object : SearchController.Listener {
            override fun onSearch(textToSearch: String, ignoreCase: Boolean) {
                filteredNames!!.clear()
                // With ignoreCase, "Boot" becomes "boot" and the entry ".../by-name/boot_a"
                // matches through its name "boot_a"; for bare names from the advanced scan the
                // name is the whole entry.
                val text = if (ignoreCase) textToSearch.lowercase(Locale.ROOT) else textToSearch
                partitionNames!!.forEach {
                    val item = File(it).name
                    val compared = if (ignoreCase) item.lowercase(Locale.ROOT) else item
                    // The full entry is kept, so the adapters and click listener receive the same
                    // string as in the unfiltered list.
                    if (compared.contains(text)) filteredNames!!.add(it)
                }
                updateUI()
            }

            override fun onSearchClosed() { updateUI() }

            @SuppressLint("NotifyDataSetChanged")
            private fun updateUI() {
                var recyclerView = self.binding.value.partitionsList
                // The list length has just changed, so the view returns to the top before the
                // whole adapter is refreshed.
                recyclerView.scrollToPosition(DEFAULT_POSITION)
                recyclerView.adapter?.notifyDataSetChanged()
            }

            override fun onSearchStarted() {}
        })
        // onBackPressed later restores this toolbar's title when search ends.
        searchController!!.toolbar = binding.value.toolbar
        // Get saved data from bundle
        val controller = searchController!!
        // "SD_saved" is written only when the search view existed, so setup(this) must run here to
        // create it before its text is filled back in.
        val isDataRestored = if (bundle != null && bundle.getBoolean("SD_saved", false)) {
            controller.setup(this)
            controller.originalTitle = bundle.getCharSequence("oriTbTitle", "")
            (controller.textInputLayoutManager.editText as TextInputEditText).setText(bundle.getCharSequence("searchText", ""))
            controller.searchMode = bundle.getBoolean("searchMode", false)
            controller.ignoreCase = bundle.getBoolean("ignoreCase", false)
            controller.firstTextSubmit = bundle.getBoolean("firstTextSubmit", true)
            true
        } else false
        if (isDataRestored) {
            searchController!!.restoreSearchView()
            // A restored non-empty list makes onRun skip its scan and reuse these entries.
            partitionNames = bundle!!.getStringArrayList("pfl")
            filteredNames = bundle.getStringArrayList("spfl")
        }

        // Get the partitions path
        // First do our method from root then if needed do other methods
        val rootDeviceDir = File("/dev/block/platform")
        // Three methods are tried in order, and return@run ends the block at the first hit: a
        // direct listing, a shell-based file search, then a system property. A readable platform
        // folder with no by-name child still falls through to the shell search.
        run {
            if (rootDeviceDir.canRead() && rootDeviceDir.canExecute()) {
                rootDeviceDir.listFiles()?.forEach { file ->
                    val byName = File("$file/by-name")
                    if (byName.exists()) {
                        /* Found directory is standard */
                        partitionsDir = byName.toString()
                        return@run
                    }
                }
            }
            // Permissions error or path not found
            if (ShellUtils.exists(rootDeviceDir.toString())) {
                FileFinder().also {
                    it.nestedLevels = true
                    it.hideErrors = true
                    it.includeDirectories = true
                    it.initialPath = rootDeviceDir.toString()
                    it.find()
                    it.results.forEach { item ->
                        if (item.endsWith("/by-name/")) {
                            // Drops the trailing slash: "/dev/block/platform/x/by-name/" becomes
                            // "/dev/block/platform/x/by-name".
                            partitionsDir = item.substring(0, item.length - 1)
                            return@run
                        }
                    }
                }
            }
            /* Other method for detect root partitions */
            val path = ShellUtils.getProp("ro.product.partitionpath")
            // An empty property leaves partitionsDir as it was.
            if (path.isNotEmpty()) partitionsDir = path
        }

        // Get method from settings (the program's partitions mode, key "c11")
        partDetectMethod = getSharedPreferences(
            "com.pridalio.sta_preferences", MODE_PRIVATE
        ).getString("c11", "standard")

        // Only advanced mode is checked for root. The error shows when isRooted is false, the
        // status is not ROOTED and access is not granted; otherwise the scan starts.
        if (partDetectMethod == "advanced" && !MainActivity.isRooted && MainActivity.RootState.getInstance().status != MainActivity.RootState.ROOTED
            && !MainActivity.RootState.getInstance().isGranted()
        ) {
            rootChecker.showRootError(this)
        } else setupRecyclerView()
    }

    override fun onBackPressed() {
        // In search mode, back leaves search instead of closing the screen: the title is restored,
        // the flags reset, and onSearchClosed refreshes the list so the adapters switch back to
        // partitionNames.
        if (searchController!!.searchMode) {
            val controller = searchController!!
            controller.toolbar.title = controller.originalTitle
            controller.originalTitle = ""
            controller.firstTextSubmit = true
            controller.searchMode = false
            controller.listener.onSearchClosed()
        } else super.onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putStringArrayList("pfl", partitionNames)
        outState.putStringArrayList("spfl", filteredNames)
        val controller = searchController!!
        // The search view only exists after the controller was set up
        val hasSearchView = try {
            controller.textInputLayoutManager
            true
        } catch (e: UninitializedPropertyAccessException) {
            false
        }
        if (hasSearchView) {
            outState.putBoolean("SD_saved", true)
            outState.putBoolean("ignoreCase", controller.ignoreCase)
            outState.putCharSequence("oriTbTitle", controller.originalTitle)
            outState.putCharSequence(
                "searchText",
                (controller.textInputLayoutManager.editText as TextInputEditText).text.toString()
            )
            outState.putBoolean("searchMode", controller.searchMode)
            outState.putBoolean("firstTextSubmit", controller.firstTextSubmit)
        }
        super.onSaveInstanceState(outState)
    }

    private fun setupRecyclerView() {
        // Setup RecyclerView
        binding.value.partitionsList.setHasFixedSize(true)
        binding.value.partitionsList.layoutManager = LinearLayoutManager(this)
        // The dialog serves as the scan's progress window; the callback holds it to set its
        // message and to dismiss it when done.
        CopyDialog().run {
            // Show progress dialog and scan partitions
            setCallback(ScanCallback(dialog = this, activity = this@PartitionsManagerActivity))
            show(supportFragmentManager, null)
        }
    }

    private class ScanCallback(
        private val dialog: CopyDialog,
        private val activity: PartitionsManagerActivity
    ) : CopyDialog.CopyDialogCallback {

        override fun onStart(host: AppCompatActivity) { dialog.setMessage(R.string.scanning) }

        /**
         * Cancelling only interrupts the worker thread running onRun.
         */
        override fun onCancel(thread: Thread) = thread.interrupt()

        override fun onRun(thread: Thread) {
            when (activity.partDetectMethod) {
                "standard" -> {
                    // Get full partitions list if path is standard
                    if (activity.partitionNames!!.isEmpty()) {
                        val rootDeviceDir = File("/dev/block/platform")
                        run {
                            // Unlike onCreate, this branch collects entries from every by-name
                            // folder under each platform child, not only the first one found.
                            if (rootDeviceDir.canRead() && rootDeviceDir.canExecute()) {
                                rootDeviceDir.listFiles()?.forEach { file ->
                                    val byName = File("$file/by-name")
                                    if (byName.exists()) byName.listFiles()?.forEach { activity.partitionNames!!.add(it.toString()) }
                                }
                            } else if (ShellUtils.exists(rootDeviceDir.toString())) {
                                // Permissions error or path not found
                                FileFinder().also {
                                    it.nestedLevels = true
                                    it.hideErrors = true
                                    it.includeDirectories = true
                                    it.initialPath = rootDeviceDir.toString()
                                    it.find()
                                    it.results.forEach { item ->
                                        if (item.endsWith("/by-name/")) {
                                            // The shell search stops at the first by-name folder,
                                            // whose listing is added whole.
                                            activity.partitionNames!!.addAll(ShellUtils.listDir(item))
                                            return@run
                                        }
                                    }
                                }
                            } else {
                                /* Other method for detect root partitions */
                                val path = ShellUtils.getProp("ro.product.partitionpath")
                                if (path.isNotEmpty()) {
                                    val partitionPath = File(path)
                                    if (partitionPath.exists()) partitionPath.listFiles()?.forEach { activity.partitionNames!!.add(it.toString()) }
                                }
                            }
                        }
                        // An empty result after all methods shows the nothing-found error; the
                        // adapter is still installed below.
                        if (activity.partitionNames!!.size == 0) activity.rootChecker.showNotFoundError(activity)
                    }
                    // RecyclerView may only be touched from the UI thread, while onRun executes on
                    // the thread that onCancel interrupts. The scan is over, so the dialog closes.
                    activity.runOnUiThread {
                        // PathNameAdapter shows only file names.
                        activity.binding.value.partitionsList.adapter = PathNameAdapter(activity)
                        dialog.dismissAllowingStateLoss()
                    }
                }
                "advanced" -> {
                    // Get full partitions list if path is advanced
                    if (activity.partitionNames!!.isEmpty()) {
                        // Prefers the mmcblk0 subsystem folder and falls back to /sys/block when
                        // it is absent.
                        var scanDir = File("/sys/block/mmcblk0/subsystem")
                        if (!scanDir.exists()) scanDir = File("/sys/block")
                        loadPartitionNames(activity, scanDir)
                    }
                    activity.runOnUiThread {
                        activity.binding.value.partitionsList.adapter = PathAdapter(activity)
                        dialog.dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    private class PathAdapter(private val activity: PartitionsManagerActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var currentList: ArrayList<String>? = null

        // Return listSize depends of search searchMode
        override fun getItemCount(): Int {
            // Choosing the list here also sets currentList, which onBindViewHolder reads, so
            // binding depends on this having run first.
            currentList = if (activity.searchController!!.searchMode) activity.filteredNames else activity.partitionNames
            return currentList!!.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = activity.layoutInflater
            val itemView = inflater.inflate(R.layout.item_rv_default, parent, false)
            return PathViewHolder(itemView)
        }

        // Set text and click listener for item from recycle_view
        /**
         * @param holder View holder created in onCreateViewHolder
         * @param position Selected global item position
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // position indexes whichever list getItemCount chose last, the filtered one while
            // searching.
            val path = currentList!![position]
            val currentFile = File(path)
            (holder.itemView as TextView).apply {
                setOnClickListener(PartitionClickListener(activity, position, currentFile))
                // While searching, the full path is shown with the current search text
                // highlighted.
                text = if (activity.searchController!!.searchMode) activity.searchController!!.highlight(
                    currentFile.toString(),
                    (activity.searchController!!.textInputLayoutManager.editText as TextInputEditText).text.toString()
                ) else currentFile.toString()
            }
        }
    }

    private class PathNameAdapter(private val activity: PartitionsManagerActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var currentList: ArrayList<String>? = null

        // Return listSize depends of search searchMode
        override fun getItemCount(): Int {
            // Same list choice as PathAdapter.getItemCount, and onBindViewHolder relies on it in
            // the same way.
            currentList = if (activity.searchController!!.searchMode) activity.filteredNames else activity.partitionNames
            return currentList!!.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ListItemBinding.inflate(activity.layoutInflater, parent, false)
            return DeviceViewHolder(binding)
        }

        // Set text for item from recycle_view
        /**
         * @param holder View holder created in onCreateViewHolder
         * @param position Selected global item position
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // This adapter shows only the file name, while PathAdapter shows the full path. A tap
            // opens the partition's details, as in PathAdapter.
            val view = (holder as DeviceViewHolder<*>).itemView as TextView
            val path = currentList!![position]
            val currentFile = File(path)
            view.setOnClickListener(PartitionClickListener(activity, position, currentFile))
            // Shows only the last path part, highlighted against the search text while searching.
            view.text = if (activity.searchController!!.searchMode) activity.searchController!!.highlight(
                currentFile.name,
                (activity.searchController!!.textInputLayoutManager.editText as TextInputEditText).text.toString()
            ) else currentFile.name
        }
    }

    companion object {
        /**
         * Scroll target used after each search update.
         */
        const val DEFAULT_POSITION = 0

        /**
         * Reads each device folder's uevent text through the shell and adds one name per partition
         * to partitionNames: its PARTNAME, or its DEVNAME when there is none.
         */
        private fun loadPartitionNames(activity: PartitionsManagerActivity, scanDir: File) {
            activity.deviceDirs = ShellUtils.listDir(scanDir.toString())
            // Check for devices detect information
            if (activity.deviceDirs.size != 0) activity.deviceDirs.forEach { devicePath ->
                try {
                    // An IOException while reading one device's text ends only that device; the
                    // rest are still processed.
                    val file = File("$devicePath/uevent")
                    // The replaces put each known key on its own line and then merge doubled
                    // breaks. "PARTNAME" starts with "PARTN", so it becomes "\nPARTNAME", then
                    // "\n\nPARTNAME", and the last replace turns that back into "\nPARTNAME". A
                    // null result is read as empty text.
                    val dataFromUevent = (ShellUtils.exec("cat ${ShellUtils.quote(file.path)}", null) ?: "")
                        .replace("MINOR", "\nMINOR")
                        .replace("DEVNAME", "\nDEVNAME")
                        .replace("DEVTYPE", "\nDEVTYPE")
                        .replace("PARTN", "\nPARTN")
                        .replace("PARTNAME", "\nPARTNAME")
                        .replace("\n\n", "\n")
                        .run {
                            // A device without PARTNAME gets a "PARTNAME=?" line at the end, so
                            // its DEVNAME is added instead: text with only "DEVNAME=mmcblk0" adds
                            // "mmcblk0".
                            if (!contains("PARTNAME")) plus("\nPARTNAME=?")
                            else
                                this
                        }
                        .reader().buffered()
                    // End of input breaks both loops. A real PARTNAME is added and reading goes
                    // on; the "?" placeholder adds the last DEVNAME seen, or "?" if none was seen,
                    // and restarts the outer loop.
                    reading@ while (true) {
                        var currentDeviceName = "?"
                        while (true) {
                            // Stop at the end of the device information
                            val newItem = dataFromUevent.readLine() ?: break@reading
                            if (newItem.startsWith("PARTNAME")) {
                                if (newItem.replace("PARTNAME=", "") != "?") {
                                    activity.partitionNames!!.add(newItem.replace("PARTNAME=", ""))
                                    continue
                                }
                                // Add drive name to list
                                activity.partitionNames!!.add(currentDeviceName.replace("DEVNAME=", ""))
                                break
                            }
                            if (newItem.startsWith("DEVNAME")) currentDeviceName = newItem
                        }
                    }
                } catch (e: IOException) {
                }
            }
            else activity.rootChecker.showNotFoundError(activity) // Show error
        }
    }
}
