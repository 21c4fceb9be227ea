/*
 * Shows the host entries from HostsViewModel in a searchable list, with a toolbar menu and a
 * floating button for adding hosts. onCreate builds the screen and observes the hosts LiveData.
 * Its first emission attaches the adapter, and each later one runs the current search again.
 * HostsFilter matches hosts on a worker thread, then publishes isFiltering, filteredPositions and
 * filteredHosts into the view model. getDisplayedHosts reads those fields for item counts, binding
 * and clicks. Both getHostItems and getDisplayedHosts need hosts to be loaded already, which the
 * observer guarantees for the adapter.
 */
package com.pridalio.sta.root.hosts_editor

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import c9.HostItem
import c9.HostsViewModel
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.pridalio.sta.R
import ads.BannerAdHelper
import com.pridalio.sta.databinding.BannerBinding
import com.pridalio.sta.databinding.HostsEditorBinding
import com.pridalio.sta.databinding.ItemPropBinding
import com.pridalio.sta.databinding.PreservationDialogBinding
import common.AppGlobals
import common.DeviceViewHolder
import fallback.ErrorFallbackView
import k8.FabScrollListener

class HostsEditorActivity : AppCompatActivity() {
    /**
     * Inflates the layout with no parent, then checks the required children in a fixed order:
     * banner, fab, list, progressBar, toolbar. missingId is moved forward just before each lookup,
     * so it always names the child that failed. The root must be a CoordinatorLayout for the cast
     * to work. LazyThreadSafetyMode.NONE adds no locking, so the first access has to come from a
     * single thread.
     */
    val binding: HostsEditorBinding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.hosts_editor_screen, null, false)
        // Id of the first required child view that is missing
        var missingId = R.id.banner
        val bannerView = ViewBindings.findChildViewById<View>(view, R.id.banner)
        if (bannerView != null) {
            val bannerBinding = BannerBinding.bind(bannerView)
            missingId = R.id.fab
            val fab = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.fab)
            if (fab != null) {
                missingId = R.id.list
                val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.list)
                if (list != null) {
                    missingId = R.id.progressBar
                    val progressBar = ViewBindings.findChildViewById<LinearProgressIndicator>(view, R.id.progressBar)
                    if (progressBar != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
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
        // Example: if the banner and fab are found but the list is not, missingId was set to
        // R.id.list before the lookup, so the message gives the list's resource name.
        throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
        )
    }
    val viewModel: HostsViewModel by viewModels()
    private val bannerAdHelper: BannerAdHelper by lazy(LazyThreadSafetyMode.NONE) { BannerAdHelper() }
    private val preservationHelper: ErrorFallbackView by lazy(LazyThreadSafetyMode.NONE) { ErrorFallbackView() }
    /**
     * The search item only exists after inflateMenu in onCreate. Touching this property earlier
     * makes findItem return null, and the cast then throws.
     */
    val searchView: SearchView by lazy(LazyThreadSafetyMode.NONE) {
        binding.toolbar.menu.findItem(R.id.search).actionView as SearchView
    }

    val themeHelper: AppGlobals
        get() = AppGlobals.instance

    /**
     * While the search field is expanded, back collapses it instead of leaving the screen.
     */
    override fun onBackPressed() {
        // Exit from search
        if (!searchView.isIconified) searchView.onActionViewCollapsed()
        else super.onBackPressed()
    }

    override fun onCreate(bundle: Bundle?) {
        // This runs before super.onCreate and before binding is first used by setContentView, so
        // the layout is inflated only after it.
        themeHelper.applyTheme(this)
        super.onCreate(bundle)
        setContentView(binding.root)

        // Load toolbar
        with (binding.toolbar) {
            setTitle(R.string.rootManager_hostsEditor)
            navigationIcon = ResourcesCompat.getDrawable(
                resources, themeHelper.navigationIconRes, theme
            )
            setNavigationOnClickListener { finish() }

            inflateMenu(R.menu.hosts_editor)
        }

        // Set search view listeners
        searchView.setOnQueryTextListener(HostsQueryTextListener(this))
        // The title is cleared so the expanded search field has room, and the close listener puts
        // it back.
        searchView.setOnSearchClickListener { binding.toolbar.title = null }
        searchView.setOnCloseListener {
            binding.toolbar.setTitle(R.string.rootManager_hostsEditor)
            false // Allow the search view to close
        }
        // Returning true consumes every menu click, including ids that match neither branch.
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.hosts_editor_empty -> viewModel.updateHosts(this@HostsEditorActivity)
                R.id.hosts_editor_reset -> viewModel.resetHosts(this@HostsEditorActivity)
            }
            true
        }

        // Show banner ad
        BannerAdHelper.load(this, binding.banner.bannerContainer)

        // Add new host
        binding.fab.run {
            setOnClickListener {
                // The adapter cast is only safe after the first hosts emission. That is why the
                // button is hidden at first and only shown by the hosts observer.
                getHostInput(
                    this@HostsEditorActivity, searchView,
                    binding.list.adapter as HostsAdapter
                )
            }
            hide()
        }

        // Initialize hosts
        viewModel.hosts.observe(this) {
            with (binding) {
                fab.show()
                progressBar.visibility = View.GONE
                with (list) {
                    // The adapter and scroll listener are attached only on the first emission.
                    // Later emissions (after a write) run the search again over the new hosts,
                    // which redraws the list.
                    if (adapter == null) {
                        layoutManager = LinearLayoutManager(this@HostsEditorActivity)
                        addOnScrollListener(FabScrollListener(fab, searchView))
                        adapter = HostsAdapter()
                    } else (adapter as HostsAdapter).filter.filter(searchView.query)
                }

            }
        }

        // Observe job state
        viewModel.jobState.observe(this) {
            // The observer lambda has no receiver, so this is the activity itself, passed on to
            // the helper.
            preservationHelper.onJobStateChanged(this)
        }

        // Load hosts
        if (viewModel.hosts.value == null) viewModel.loadHosts()
    }

    /**
     * The !! throws if it is called before hosts have a value.
     */
    fun getHostItems(): ArrayList<HostItem> {
        return viewModel.hosts.value!!
    }

    /** Class that manages the display of all hosts. */
    inner class HostsAdapter : RecyclerView.Adapter<DeviceViewHolder<ItemPropBinding>>(), Filterable {
        /**
         * Counts whichever list is shown at the moment: the filtered hosts while searching,
         * otherwise all hosts.
         */
        override fun getItemCount() = getDisplayedHosts(this@HostsEditorActivity).size
        override fun getFilter(): Filter = HostsFilter()

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): DeviceViewHolder<ItemPropBinding> {
            val viewHolder = DeviceViewHolder(
                ItemPropBinding.inflate(layoutInflater, parent, false)
            )
            with (viewHolder.binding) {
                // The displayed list is read when the click happens, not when the holder is
                // created, because holders are reused for other rows and the list can change
                // between searches.
                root.setOnClickListener {
                    createJob(
                        this@HostsEditorActivity, getDisplayedHosts(
                            this@HostsEditorActivity
                        ), viewHolder, this
                    )
                }
            }
            return viewHolder
        }

        override fun onBindViewHolder(holder: DeviceViewHolder<ItemPropBinding>, position: Int) {
            with (holder.binding) {
                val host = getDisplayedHosts(this@HostsEditorActivity)[position]
                // Comment lines have no summary
                summary.visibility = if (!host.name.startsWith("#")) View.VISIBLE else View.GONE

                // While a search is active, both texts are highlighted with the live query. A null
                // description leaves the summary text null.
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

        /**
         * Class that manages the search queries. performFiltering runs on a worker thread and
         * builds only its own lists; publishResults hands them to the view model on the main
         * thread, where the adapter and clicks read them.
         */
        inner class HostsFilter : Filter() {
            /**
             * An empty query returns the full hosts list itself, with an empty position list.
             * Example: with query "ad" and hosts named [ads, local, x] where x's description holds
             * "Ad", the result is [ads, x] with positions [0, 2]. The match ignores case.
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                // Records each match's index in the full list beside the item itself. For hosts
                // [a, b, c] where b and c match, filteredPositions is [1, 2].
                val filteredPositions = ArrayList<Int>()
                // Check if the search view is empty
                val displayedHosts = if (charSequence!!.isEmpty()) {
                    getHostItems()
                } else {
                    val filteredHostItems = ArrayList<HostItem>()

                    // The description is checked only when the name fails, so a host is added at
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
                    filteredHostItems
                }

                val filterResults = FilterResults()
                filterResults.values = Pair(displayedHosts, filteredPositions)
                return filterResults
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // Unpacks the Pair that performFiltering built. The cast is unchecked, so it
                // relies on that method always storing this exact shape.
                val (displayedHosts, positions) = filterResults?.values as Pair<ArrayList<HostItem>, List<Int>>
                with (viewModel) {
                    // isFiltering becomes false for a null or empty query, so getDisplayedHosts
                    // falls back to the full hosts list. filteredPositions is refilled in place
                    // rather than replaced, so anything holding that list sees the new contents.
                    isFiltering = !charSequence.isNullOrEmpty()
                    filteredPositions.clear()
                    filteredPositions += positions
                    filteredHosts = displayedHosts
                }
                // A search can change any number of rows, so the whole list is redrawn.
                notifyDataSetChanged()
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
        fun showPreservationDialog(activity: HostsEditorActivity): AlertDialog {
            // The dialog is stored in the helper's jobDialog, so the helper that gets job state
            // changes holds the same instance. setCancelable(false) stops back and outside touches
            // from dismissing it. The negative button is disabled only after show(), because
            // AlertDialog creates its buttons when it is shown.
            val helper = activity.preservationHelper
            val text = activity.getString(R.string.preservation)
            val dialogBinding = PreservationDialogBinding.inflate(activity.layoutInflater)
            dialogBinding.message.text = text
            val builder = MaterialAlertDialogBuilder(activity)
            builder.setTitle(R.string.ad_tv_working)
            builder.setCancelable(false)
            builder.setNegativeButton(R.string.cancel, null)
            builder.setView(dialogBinding.root)
            helper.jobDialog = builder.create()
            helper.jobDialog.show()
            helper.jobDialog.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled = false
            return helper.jobDialog
        }

        @JvmStatic
        fun getDisplayedHosts(activity: HostsEditorActivity): ArrayList<HostItem> {
            // The choice follows isFiltering as last set by publishResults. When it is false,
            // hosts must already have a value, or the !! throws.
            return if (activity.viewModel.isFiltering) activity.viewModel.filteredHosts
            else activity.viewModel.hosts.value!!
        }
    }
}
