package com.pridalio.sta.root.hosts_editor

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Filter
import android.widget.Filterable
import androidx.activity.o_2
import androidx.activity.viewModels
import androidx.appcompat.app.d_2
import androidx.appcompat.app.e_2
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import b0.f_2
import c9.HostItem
import c9.HostsViewModel
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.pridalio.sta.R
import f5.b_2
import k8.DeviceViewHolder
import k8.FabScrollListener
import l9.AppGlobals
import m8.BannerAdHelper
import m9.ErrorFallbackView
import x8.BannerBinding
import x8.HostsEditorBinding
import x8.ItemPropBinding
import x8.PreservationDialogBinding

class HostsEditorActivity : e_2() {
    /**
     * Inflated on first access, which is setContentView in onCreate, so the theme applied there is
     * already in effect. Children are checked in a fixed order, and only the first absent one is
     * reported.
     */
    val binding: HostsEditorBinding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.hosts_editor, null, false)
        // Id of the first required child view that is missing
        var missingId = R.id.banner
        val bannerView = o_2.q(view, R.id.banner) as View?
        if (bannerView != null) {
            val bannerBinding = BannerBinding.bind(bannerView)
            missingId = R.id.fab
            val fab = o_2.q(view, R.id.fab) as FloatingActionButton?
            if (fab != null) {
                missingId = R.id.list
                val list = o_2.q(view, R.id.list) as RecyclerView?
                if (list != null) {
                    missingId = R.id.progressBar
                    val progressBar = o_2.q(view, R.id.progressBar) as LinearProgressIndicator?
                    if (progressBar != null) {
                        missingId = R.id.toolbar
                        val toolbar = o_2.q(view, R.id.toolbar) as MaterialToolbar?
                        if (toolbar != null) {
                            return@lazy HostsEditorBinding(
                                view as CoordinatorLayout,
                                bannerBinding,
                                fab,
                                list,
                                progressBar,
                                toolbar
                            )
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
        )
    }
    val viewModel: HostsViewModel by viewModels()
    private val bannerAdHelper: BannerAdHelper by lazy(LazyThreadSafetyMode.NONE) { BannerAdHelper() }
    private val preservationHelper: ErrorFallbackView by lazy(LazyThreadSafetyMode.NONE) { ErrorFallbackView() }
    val searchView: SearchView by lazy(LazyThreadSafetyMode.NONE) {
        binding.toolbar.menu.findItem(R.id.search).actionView as SearchView
    }

    val themeHelper: AppGlobals
        get() = AppGlobals.instance

    override fun onBackPressed() {
        // Exit from search
        if (!searchView.c0) searchView.onActionViewCollapsed()
        else super.onBackPressed()
    }

    override fun onCreate(bundle: Bundle?) {
        // Applied before super.onCreate and before the lazy binding inflates the layout, so the
        // views pick up the chosen theme.
        themeHelper.applyTheme(this)
        super.onCreate(bundle)
        setContentView(binding.root)

        // Load toolbar
        with (binding.toolbar) {
            setTitle(R.string.rootManager_hostsEditor)
            navigationIcon = f_2.a_2.a(
                resources, themeHelper.backIcon, theme
            )
            setNavigationOnClickListener { finish() }

            l(R.menu.hosts_editor)
        }

        // Set search view listeners
        searchView.setOnQueryTextListener(HostsQueryTextListener(this))
        // The title is cleared while search is expanded and restored when it closes.
        searchView.setOnSearchClickListener { binding.toolbar.title = null }
        searchView.setOnCloseListener {
            binding.toolbar.setTitle(R.string.rootManager_hostsEditor)
            false // Allow the search view to close
        }
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.hosts_editor_empty -> viewModel.updateHosts(this@HostsEditorActivity)
                R.id.hosts_editor_reset -> viewModel.resetHosts(this@HostsEditorActivity)
            }
            // Every menu click is reported as handled, including ids not listed.
            true
        }

        // Show banner ad
        bannerAdHelper.run {
            attachBanner(this@HostsEditorActivity, binding.banner.bannerContainer)
            loadAd(this@HostsEditorActivity)
        }

        // Add new host
        binding.fab.run {
            setOnClickListener {
                // Relies on the list adapter having been set by the hosts observer, which happens
                // only after hosts first arrive.
                getHostInput(
                    this@HostsEditorActivity, searchView,
                    binding.list.adapter as HostsAdapter
                )
            }
            h()
        }

        // Initialize hosts
        viewModel.hosts.observe(this) {
            with (binding) {
                fab.n()
                progressBar.visibility = View.GONE
                with (list) {
                    // The adapter and scroll listener are attached only on the first emission.
                    // Later emissions reuse them.
                    if (adapter == null) {
                        layoutManager = LinearLayoutManager(1)
                        h(FabScrollListener(fab, searchView))
                        adapter = HostsAdapter()
                    }
                }

            }
        }

        // Observe job state
        viewModel.jobState.observe(this) {
            preservationHelper.onJobStateChanged(this)
        }

        // Load hosts
        if (viewModel.hosts.value == null) viewModel.loadHosts()
    }

    /**
     * Throws if hosts have not been loaded yet.
     */
    fun getHostItems(): ArrayList<HostItem> {
        return viewModel.hosts.value!!
    }

    /** Class that manages the display of all hosts. */
    inner class HostsAdapter : RecyclerView.e_2<DeviceViewHolder<ItemPropBinding>>(), Filterable {
        /**
         * Counts the filtered list while filtering, otherwise every host, so it matches what
         * binding and clicks index into.
         */
        override fun c() = getDisplayedHosts(this@HostsEditorActivity).size
        override fun getFilter(): Filter = HostsFilter()

        override fun k(
            parent: RecyclerView, viewType: Int
        ): DeviceViewHolder<ItemPropBinding> {
            val viewHolder = DeviceViewHolder(
                ItemPropBinding.inflate(layoutInflater, parent)
            )
            with (viewHolder.itemBinding) {
                root.setOnClickListener {
                    // The displayed list is passed, so while filtering a holder's position refers
                    // to the filtered list, not the full one.
                    createJob(
                        this@HostsEditorActivity, getDisplayedHosts(
                            this@HostsEditorActivity
                        ), viewHolder, this
                    )
                }
            }
            return viewHolder
        }

        override fun j(holder: DeviceViewHolder<ItemPropBinding>, position: Int) {
            with (holder.itemBinding) {
                val host = getDisplayedHosts(this@HostsEditorActivity)[position]
                // Comment lines have no summary
                summary.visibility = if (!host.name.startsWith("#")) View.VISIBLE else View.GONE

                // The query is highlighted only while a filter is active. A null description stays
                // null.
                if (viewModel.isFiltering) {
                    title.text = this@HostsEditorActivity.themeHelper.highlight(
                        host.name, searchView.query
                    )
                    summary.text = host.description?.let {
                        themeHelper.highlight(it, searchView.query)
                    }
                } else {
                    title.text = host.name
                    summary.text = host.description
                }
            }
        }

        /** Class that manages the search queries. */
        inner class HostsFilter : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                with (viewModel) {
                    // Check if the search view is empty
                    val displayedHosts = if (charSequence!!.isEmpty()) {
                        isFiltering = false
                        filteredPositions.clear()
                        getHostItems()
                    } else {
                        // Clean these variables for reuse
                        val filteredHostItems = ArrayList<HostItem>()
                        filteredPositions.clear()

                        // Records each match's index in the full list beside the item itself. For
                        // hosts [a, b, c] where b and c match, filteredPositions is [1, 2]. The
                        // description is checked only when the name fails, so a host is added at
                        // most once.
                        getHostItems().forEachIndexed { index: Int, host: HostItem ->

                            // Check if the host name or else its description matches the search
                            if (host.name.contains(searchView.query, true)) {
                                filteredPositions += index
                                filteredHostItems += host
                            } else if (host.description?.contains(searchView.query, true) == true) {
                                filteredPositions += index
                                filteredHostItems += host
                            }
                        }
                        isFiltering = true
                        filteredHostItems
                    }

                    // filteredHosts is set here already, so getDisplayedHosts below returns the
                    // list just built. publishResults then assigns the same list again.
                    filteredHosts = displayedHosts
                    val filterResults = FilterResults()
                    filterResults.values = getDisplayedHosts(this@HostsEditorActivity)
                    return filterResults
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                viewModel.filteredHosts = filterResults?.values as ArrayList<HostItem>
                f()
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0

        /**
         * Shows a dialog with the preservation text while a task is running.
         *
         * @param activity The [HostsEditorActivity] that shows the dialog.
         * @return The shown dialog, whose cancel button is disabled.
         */
        @JvmStatic
        fun showPreservationDialog(activity: HostsEditorActivity): d_2 {
            val helper = activity.preservationHelper
            val text = activity.getString(R.string.preservation)
            val dialogBinding = PreservationDialogBinding.inflate(activity.layoutInflater)
            dialogBinding.message.text = text
            val builder = b_2(activity)
            builder.o(R.string.ad_tv_working)
            builder.a.m = false
            builder.k(R.string.cancel, null)
            builder.a.s = dialogBinding.root
            // Kept on the helper so the same instance is shown, changed and returned.
            helper.jobDialog = builder.a()
            helper.jobDialog.show()
            helper.jobDialog.i(DialogInterface.BUTTON_NEGATIVE).isEnabled = false
            return helper.jobDialog
        }

        @JvmStatic
        fun getDisplayedHosts(activity: HostsEditorActivity): ArrayList<HostItem> {
            // Hosts must already be loaded when not filtering, or this throws.
            return if (activity.viewModel.isFiltering) activity.viewModel.filteredHosts
            else activity.viewModel.hosts.value!!
        }
    }
}
