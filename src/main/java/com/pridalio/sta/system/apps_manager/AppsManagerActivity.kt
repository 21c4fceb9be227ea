/*
 * Shows the installed apps in a searchable list whose options depend on a mode number passed in
 * the intent extras and on whether the device is rooted. onCreate stores that mode in the
 * ViewModel, builds the context-menu labels once, and observes the ViewModel's data-ready signal
 * to inflate the toolbar menu and attach the RV adapter. Typing in the search view runs
 * AppListFilter on a worker thread. Its results are copied into the ViewModel's filtered list, and
 * the adapter reads that list only while the search view is expanded. Toolbar items start cache
 * cleaning through AppsRepository or removal of system app updates through ApkRemovalMaster.
 */
package com.pridalio.sta.system.apps_manager

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView


import com.bumptech.glide.Glide
import com.pridalio.sta.R

import j9.AppLongClickListener
import j9.AppsManagerViewModel
import j9.ResultCallback

import k8.AppItem
import k8.AppsRepository
import common.DeviceViewHolder
import decorations.ListItemDecoration
import common.AppGlobals
import ads.BannerAdHelper
import fallback.ErrorFallbackView

import com.pridalio.sta.tools.ThemeHelper
import shell.ShellUtils

import com.pridalio.sta.databinding.AppsManagerBinding
import com.pridalio.sta.databinding.ItemAppsManagerBinding

import java.util.concurrent.Executors

/**
 * Which list is on screen, the filtered one or the full one, is decided inside the adapter on
 * every item count query, so the search view state and the ViewModel lists must stay consistent
 * with each other.
 */
class AppsManagerActivity : AppCompatActivity() {

    //View-binding
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        // The program's apps manager keeps layout/apps_manager; this list has its own layout.
        AppsManagerBinding.bind(layoutInflater.inflate(R.layout.apps_manager_list, null, false))
    }
    //Glide request manager
    private val requestManager by lazy(LazyThreadSafetyMode.NONE) {
        // Created on the first icon load in onBindViewHolder and bound to this activity, so Glide
        // ties its requests to the activity's lifecycle.
        Glide.with(this)
    }
    //Searchview
    private var searchView: SearchView? = null
    //Launcher
    private val launcher by lazy(LazyThreadSafetyMode.NONE) {
        // registerForActivityResult has to run before the activity is started, which is why this
        // lazy value is read in onCreate ahead of super.onCreate; results go to a ResultCallback
        // holding the ViewModel.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(viewModel))
    }

    //ViewModels
    val viewModel: AppsManagerViewModel by viewModels()

    //Secondary implementations
    private val errorFallbackView = ErrorFallbackView()
    private val bannerAdHelper = BannerAdHelper()

    //Lazily created helpers
    private val serviceLazy by lazy { ShellUtils }
    /**
     * AppsRepository.getInstance() is resolved only when the cache-cleaning menu item is first
     * used.
     */
    private val repositoryLazy by lazy { AppsRepository.getInstance() }

    /*-- Activity's entry point --*/
    override fun onCreate(savedInstanceState: Bundle?) {

        //Receive arguments when AMA is used
        if (viewModel.amaArgs == -1) {
            // The -1 check means the extra is read once per ViewModel, so a recreated activity
            // keeps its mode; starting this activity without extras throws on the !! here.
            viewModel.amaArgs = intent.extras!!.getInt("AMM_args")
        }

        //Create the launcher before super.onCreate
        if (viewModel.amaArgs == 3) {
            // Reading the lazy property is enough to force the registration, and it happens only
            // in mode 3.
            launcher
        }
        //Proceed
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        //Action bar set title
        binding.toolbar.let {
            // AMM_title is read as a string resource id, not as text.
            it.setTitle(intent.extras!!.getInt("AMM_title"))
            //Navigation button
            it.navigationIcon = ResourcesCompat.getDrawable(
                it.resources,
                appGlobals().navigationIconRes, theme
            )
            it.setNavigationOnClickListener { finish() }
        }

        //Populate context menu's array
        if (viewModel.contextMenuOptions.isEmpty()) {
            // The isEmpty check fills the labels once per ViewModel, so recreation does not append
            // them twice; the first entry is always the same, e.g. rooted mode 1 gives four
            // entries and any non-rooted mode gives two.
            viewModel.contextMenuOptions = arrayOf(getString(R.string.openInGooglePlay))

            // Only modes 0, 1 and 2 add root options; any other mode, such as 3, keeps just the
            // first entry.
            if (ShellUtils.isRooted) {
                if (viewModel.amaArgs == 0) {
                    viewModel.contextMenuOptions += getString(R.string.delete)
                    viewModel.contextMenuOptions += getString(R.string.SU_AMA_menu_operationsManager)
                    viewModel.contextMenuOptions += getString(R.string.disable)
                    viewModel.contextMenuOptions += getString(R.string.hide)
                } else if (viewModel.amaArgs == 1) {
                    viewModel.contextMenuOptions += getString(R.string.delete)
                    viewModel.contextMenuOptions += getString(R.string.SU_AMA_menu_operationsManager)
                    viewModel.contextMenuOptions += getString(R.string.enable)
                } else if (viewModel.amaArgs == 2) {
                    viewModel.contextMenuOptions += getString(R.string.show)
                }
            } else {
                // Without root, delete is offered whatever the mode.
                viewModel.contextMenuOptions += getString(R.string.delete)
            }
        }

        //Reset the error fallback state
        errorFallbackView.state = 0

        //Ad banner load
        BannerAdHelper.load(this@AppsManagerActivity, binding.banner.bannerContainer as LinearLayout)

        //Build view according apps array or schedule its update if it is not ready
        viewModel.withIsDataReady().observe(this@AppsManagerActivity) { isReady ->
            //Apps activity options
            if (!viewModel.isNoAppsAvailable) {
                // The menu is inflated only while the ViewModel has not flagged an empty app set;
                // the flag is cleared right after, whatever its value was.
                binding.toolbar.let { toolbar ->
                    toolbar.inflateMenu(R.menu.apps_manager)

                    //Modify items visibility according START args
                    if (ShellUtils.isRooted) {
                        // On non-rooted devices these two items keep the visibility given in the
                        // menu resource.
                        toolbar.menu.findItem(R.id.clearCache).isVisible = viewModel.areAppsForCacheCleaning
                        toolbar.menu.findItem(R.id.delSysUpdates).isVisible = viewModel.areAppsForOsUpdatesDeleting
                    }

                    //Searchview
                    toolbar.menu.findItem(R.id.search)?.let { searchView = it.actionView as SearchView }
                    // Each text change goes straight to the adapter's filter; returning false on
                    // submit leaves submission to the default handling.
                    searchView?.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
                        override fun onQueryTextSubmit(query: String?): Boolean { return false }
                        override fun onQueryTextChange(newText: String?): Boolean {
                            (binding.list.adapter as? Filterable)?.filter?.filter(newText)
                            return true
                        }
                    })

                    //Click menu listener
                    toolbar.setOnMenuItemClickListener {
                        // A false result from itemClickHostReceiver tells the toolbar the item was
                        // not handled.
                        return@setOnMenuItemClickListener itemClickHostReceiver(it)
                    }
                }
            }
            //Reset the flag
            viewModel.isNoAppsAvailable = false

            //Hide loading, create RV (if it is needed) and populate with data
            binding.progressBar.visibility = View.GONE
            // Progress and list visibility are set on every emission, but the layout manager,
            // decoration and adapter are created only once, so later emissions reuse them.
            binding.list.visibility = View.VISIBLE
            if (binding.list.adapter == null) {
                binding.list.let {
                    if (it.layoutManager == null) {
                        it.layoutManager = LinearLayoutManager(this@AppsManagerActivity)
                        it.addItemDecoration(ListItemDecoration())
                    }
                    if (it.adapter == null) it.adapter = RV()
                }
            }
        }
        //Query the apps with the preferences and the package manager
        if (!viewModel.firstQuery) {
            // The query runs only while firstQuery is false, so a recreated activity does not
            // query the package manager again.
            viewModel.queryApps(
                this@AppsManagerActivity.getSharedPreferences("com.pridalio.sta_preferences", Context.MODE_PRIVATE),
                packageManager
            )
        }
    }

    /*-- Host & component-holders synchronisation --*/
    override fun onBackPressed() {
        // Back first collapses an expanded search view; only a second back leaves the activity.
        if (searchView?.isIconified == false) {
            searchView?.onActionViewCollapsed()
        } else super.onBackPressed()
    }
    /**
     * Returns true for the two handled items and false for everything else.
     */
    private fun itemClickHostReceiver(it: MenuItem): Boolean {
        when (it.itemId) {
            R.id.clearCache -> {
                // The repository receives a factory for single-thread executors rather than an
                // executor. Its callback gets a count, e.g. 0 shows the query-apps toast and 3
                // shows the plural cache-cleaned text with 3 filled in.
                repositoryLazy.withQueryCache(
                    pm = packageManager,
                    executorService = Executors::newSingleThreadExecutor,
                    prefs = this.getSharedPreferences("com.pridalio.sta_preferences", Context.MODE_PRIVATE)
                ) {
                    ThemeHelper().showToast(
                        this@AppsManagerActivity,
                        if (it == 0) {
                            resources.getString(R.string.AMA_toast_queryApps)
                        } else {
                            resources.getQuantityString(R.plurals.AMA_toastPlural_cacheCleaned, it, it)
                        }
                    )
                }
            }
            R.id.delSysUpdates -> {
                // Only apps with at least one update are passed, copied into a new ArrayList; the
                // apps reported as removed go back to the ViewModel, and the current adapter is
                // handed over as well.
                ApkRemovalMaster.deleteUpdatesAlert(
                    context = this@AppsManagerActivity,
                    appsArray = ArrayList(viewModel.userAppsArrayList.filter { it.updates > 0 }),
                    runAfterApkRemoval = { removedApps -> viewModel.consumeRemovedApps(removedApps) },
                    adapter = binding.list.adapter
                )
            }
            else -> return false
        }
        return true
    }

    /*-- Adapter --*/
    inner class RV: RecyclerView.Adapter<DeviceViewHolder<*>>(), Filterable {
        /**
         * Starts as the full list until the first getItemCount call reassigns it.
         */
        var dataArr = viewModel.userAppsArrayList
        //Filter (one for the list, so a new query replaces the pending one and results come in order)
        private val listFilter by lazy(LazyThreadSafetyMode.NONE) { AppListFilter(this@AppsManagerActivity, this) }
        override fun getFilter(): Filter {
            return listFilter
        }
        override fun getItemCount(): Int {
            // dataArr is reassigned on every count query, so onBindViewHolder and the click
            // handler index the same list the count came from. That list is the filtered
            // baseAppsArrayList while the search view is expanded, and userAppsArrayList
            // otherwise (also when the menu, and so the search view, was never inflated).
            dataArr = if (searchView?.isIconified == false) viewModel.baseAppsArrayList else viewModel.userAppsArrayList
            return dataArr.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): DeviceViewHolder<*> {
            val vh = DeviceViewHolder(
                ItemAppsManagerBinding.inflate(layoutInflater, parent, false)
            )
            (vh.binding as ItemAppsManagerBinding).root.apply {
                // The position check skips clicks on a holder whose item was removed by a pending
                // update.
                setOnClickListener {
                    //Open the system details screen of the clicked app
                    val position = vh.adapterPosition
                    if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                    // Indexes dataArr, so the package matches the list that the latest count came
                    // from.
                    val packageName = dataArr[position].packageInfo.packageName
                    startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
                    )
                }
                // Long presses are handled by AppLongClickListener, which gets the holder, this
                // adapter and the activity.
                setOnLongClickListener(AppLongClickListener(
                    vh, this@RV, this@AppsManagerActivity
                ))
            }
            return vh
        }
        override fun onBindViewHolder(holder: DeviceViewHolder<*>, index: Int) {
            with(holder.binding as ItemAppsManagerBinding) {

                // appId holds the whole AppItem, not an identifier.
                val appId = dataArr[index]
                val pi = appId.packageInfo

                //Services stats are shown only in mode 3
                appServicesStats.visibility = if (viewModel.amaArgs == 3) View.VISIBLE else View.GONE
                if (viewModel.amaArgs == 3) {
                    // The stats text is the update count in magenta, a space, then the service
                    // count. For example, 2 updates and 5 services give "2 5", 0 updates give "5",
                    // and a null services array counts as 0.
                    val spanned = SpannableStringBuilder()
                    //Show the updates number as colorful span
                    if (appId.updates > 0) {
                        val updatesText = appId.updates.toString()
                        val coloredText = SpannableString(updatesText)
                        coloredText.setSpan(
                            ForegroundColorSpan(Color.MAGENTA),
                            0, updatesText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spanned.append(coloredText).append(" ")
                    }
                    spanned.append("${pi.services?.size ?: 0}")
                    appServicesStats.apply {
                        visibility = View.VISIBLE
                        text = spanned
                    }
                }

                // Without applicationInfo the row falls back to the package name, an unknown
                // version and the platform default icon.
                if (pi.applicationInfo != null) {
                    // The icon is then loaded from an android.resource URI made of the package
                    // name and the icon resource id; an id of 0 is swapped for the platform
                    // default app icon id.
                    appVersion.text = pi.versionName
                    //Load app icon
                    requestManager.load(
                        Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${pi.packageName}/" + (
                            pi.applicationInfo!!.icon.let { if (it != 0) it
                            else android.R.drawable.sym_def_app_icon }).toString())
                        ).fitCenter()
                        .into(appIcon)
                    //Set filter marked text (the label: ApplicationInfo.name is the Application
                    //class name, normally null)
                    appName.text = if (viewModel.isQueryIsNotNull) {
                        // isQueryIsNotNull is set only by publishResults, which follows text typed
                        // into the search view, so searchView has already been assigned when this
                        // branch runs.
                        appGlobals().highlight(appId.label, searchView!!.query)
                    } else {
                        appId.label
                    }
                    //Hint cloned app by color
                    coloredContainer.visibility = if (appId.cloned) View.VISIBLE else View.GONE
                } else {
                    appName.text = pi.packageName
                    appVersion.text = getString(R.string.unknown)
                    requestManager
                    .load(android.R.drawable.sym_def_app_icon)
                    .into(appIcon)
                }
            }
        }

        //Dynamic filter
        private inner class AppListFilter (
            private val host: AppsManagerActivity, private val adapter: RV
        ): Filter(){
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // The match is a lowercase substring test on the label, e.g. "cam" matches both
                // "Camera" and "Webcam".
                val filter = constraint.toString().lowercase()
                // This runs on a worker thread, so the matches are gathered apart; publishResults
                // puts them into the ViewModel's filtered list on the main thread. An empty query
                // matches every app.
                val found = ArrayList<AppItem>()
                // It always scans the full list, not the previous results, so deleting characters
                // widens the matches again.
                for (it in host.viewModel.userAppsArrayList) {
                    if (it.label.lowercase().contains(filter)
                    ) {
                        found += it
                    }
                }
                // Only values is set; publishResults reads nothing else.
                return FilterResults().apply { values = found }
            }
            @SuppressLint("NotifyDataSetChanged")
            override fun publishResults(p0: CharSequence?, p1: FilterResults?) {
                // An empty query clears the flag, so bound rows show plain labels again.
                host.viewModel.isQueryIsNotNull = p0.toString().isNotEmpty()
                // The list is cleared and refilled in place, so the list object that getItemCount
                // returns stays the same.
                host.viewModel.baseAppsArrayList.clear()
                host.viewModel.baseAppsArrayList.addAll(p1!!.values as ArrayList<AppItem>)
                // The full refresh calls getItemCount again, which picks the filtered list while
                // the search view is expanded.
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Supplies the shared navigation icon resource and the highlight helper used in binding.
     */
    fun appGlobals(): AppGlobals { return AppGlobals.instance }
}
