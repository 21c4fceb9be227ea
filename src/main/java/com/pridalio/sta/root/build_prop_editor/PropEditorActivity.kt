/*
 * Runs the build property editor screen. It inflates and checks its layout, wires up the toolbar,
 * search view and banner, and then reacts to the PropViewModel's LiveData. When the backup manager
 * is available, the list appears at once. Otherwise the screen lists other file paths as radio
 * buttons, adds a full-list choice, and hands the edit button to OpenFullListClickListener; a
 * later status of 3 calls setupContent, which hides that chooser and shows the list. The fab, save
 * and restore depend on viewModel.canWrite, and updateMenu runs again after each write action.
 * Searching goes through PropAdapter's PropFilter, which replaces viewModel.data, the list the
 * adapter reads.
 */
package com.pridalio.sta.root.build_prop_editor

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Filterable
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.radiobutton.MaterialRadioButton
import com.pridalio.sta.R
import androidx.viewbinding.ViewBindings
import ads.BannerAdHelper
import common.DeviceViewHolder
import common.ItemClickListener
import common.LayoutHelper
import common.AppGlobals
import com.pridalio.sta.databinding.BannerBinding
import com.pridalio.sta.databinding.BuildPropEditorBinding
import com.pridalio.sta.databinding.ItemPropBinding
import fallback.ErrorFallbackView
import java.io.File
import k8.FabScrollListener
import prop.BackupManager
import propeditor.OpenFullListClickListener
import propeditor.PropViewModel
import propeditor.PropertyDialog

class PropEditorActivity : AppCompatActivity() {
    // Binds every required child view; the last id looked up is reported when one is missing
    val binding: BuildPropEditorBinding by lazy(LazyThreadSafetyMode.NONE) {
        // The layout is inflated with no parent and left unattached; setContentView in onCreate
        // attaches its root.
        val view = layoutInflater.inflate(R.layout.build_prop_editor_screen, null, false)
        // Each lookup first moves missingId forward and stops the nesting on null, so a missing
        // list leaves missingId at R.id.list and skips the lookups after it.
        var missingId = R.id.banner
        val bannerView: View? = ViewBindings.findChildViewById(view, R.id.banner)
        if (bannerView != null) {
            val banner = BannerBinding.bind(bannerView)
            missingId = R.id.editButton
            val editButton: MaterialButton? = ViewBindings.findChildViewById(view, R.id.editButton)
            if (editButton != null) {
                missingId = R.id.fab
                val fab: FloatingActionButton? = ViewBindings.findChildViewById(view, R.id.fab)
                if (fab != null) {
                    missingId = R.id.list
                    val list: RecyclerView? = ViewBindings.findChildViewById(view, R.id.list)
                    if (list != null) {
                        missingId = R.id.otherPathCard
                        val otherPathCard: MaterialCardView? = ViewBindings.findChildViewById(view, R.id.otherPathCard)
                        if (otherPathCard != null) {
                            missingId = R.id.otherPaths
                            val otherPaths: RadioGroup? = ViewBindings.findChildViewById(view, R.id.otherPaths)
                            if (otherPaths != null) {
                                missingId = R.id.scrollContainer
                                val scrollContainer: NestedScrollView? = ViewBindings.findChildViewById(view, R.id.scrollContainer)
                                if (scrollContainer != null) {
                                    missingId = R.id.toolbar
                                    val toolbar: MaterialToolbar? = ViewBindings.findChildViewById(view, R.id.toolbar)
                                    if (toolbar != null) {
                                        // This is reached only when all eight lookups succeed; the
                                        // root is cast to CoordinatorLayout, so the layout's root
                                        // element must be one.
                                        return@lazy BuildPropEditorBinding(
                                            view as CoordinatorLayout, banner, editButton, fab, list,
                                            otherPathCard, otherPaths, scrollContainer, toolbar
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup falls through to here, and the message gives the resource name in
        // package:type/entry form rather than the raw integer.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    /**
     * The view model lives in this activity's ViewModelStore and is built by its default factory
     * with the default creation extras, so the same instance is returned across configuration
     * changes.
     */
    val viewModel: PropViewModel by ViewModelLazy(
        PropViewModel::class,
        ViewModelStoreProvider(this),
        ViewModelFactoryProvider(this),
        CreationExtrasProvider(this)
    )
    private val helper: ErrorFallbackView by lazy(LazyThreadSafetyMode.NONE, DefaultHelperFactory)
    private val bannerHelper = BannerAdHelper()
    /**
     * This is resolved lazily because the search item exists only after inflateMenu in onCreate;
     * reading it earlier would find no menu item.
     */
    val searchView: SearchView by lazy(LazyThreadSafetyMode.NONE) { binding.toolbar.menu.findItem(R.id.search).actionView as SearchView }

    /**
     * PropFilter reads the items to search through this getter.
     */
    fun getBackupManager(): BackupManager = viewModel.backupManager

    fun setupContent() {
        binding.run {
            scrollContainer.visibility = GONE
            otherPathCard.visibility = GONE
            editButton.visibility = GONE
        }
        // The menu is refreshed here so that search, save and the backup items match the current
        // availability once the list appears.
        updateMenu()
        binding.fab.run {
            visibility = if (viewModel.canWrite) VISIBLE else GONE
            // Without write access the fab stays hidden and gets no listener; with it, the fab
            // adds a property (the dialog of PropertyDialog).
            if (visibility == VISIBLE) setOnClickListener { PropertyDialog.show(this@PropEditorActivity, -1) }
        }
        binding.list.run {
            visibility = VISIBLE
            // The guard keeps repeated calls, such as a later status 3, from adding a second
            // scroll listener or replacing the adapter and its state.
            if (adapter == null) {
                // The scroll listener is added only with write access, the same condition that
                // makes the fab visible.
                if (viewModel.canWrite) addOnScrollListener(FabScrollListener(binding.fab, searchView))
                layoutManager = LinearLayoutManager(this@PropEditorActivity)
                adapter = PropAdapter()
            }
        }
    }

    /**
     * Back first collapses an open search; only when search is closed does the default back
     * handling run.
     */
    override fun onBackPressed() {
        if (!searchView.isIconified) searchView.onActionViewCollapsed()
        else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate, so the views inflated afterwards through
        // binding pick it up.
        AppGlobals.instance.applyTheme(this)
        super.onCreate(savedInstanceState)
        // This first access to binding inflates and checks the layout, so a missing view throws
        // before anything else is wired.
        setContentView(binding.root)

        with(binding.toolbar) {
            setTitle(R.string.rootManager_buildEditor)
            navigationIcon = ResourcesCompat.getDrawable(resources, AppGlobals.instance.navigationIconRes, theme)
            setNavigationOnClickListener { finish() }
            // The menu must be inflated before updateMenu and before searchView is first read,
            // because both look items up in it.
            inflateMenu(R.menu.build_prop_editor)
        }

        updateMenu()

        searchView.run {
            setOnQueryTextListener(SearchQueryListener(this@PropEditorActivity))
            // The open state is recorded in the view model. Returning false from the close
            // listener lets the SearchView collapse as usual.
            setOnSearchClickListener { viewModel.isSearchOpen = true }
            setOnCloseListener {
                viewModel.isSearchOpen = false
                false
            }
        }

        // Toolbar clicks go through onOptionsItemSelected, so there is one handler for the menu; a
        // null item returns false.
        binding.toolbar.setOnMenuItemClickListener { it?.let { onOptionsItemSelected(it) } ?: false }

        BannerAdHelper.load(this, binding.banner.bannerContainer)

        // A status is handled only while statusShown is false, and handling sets it to true, so a
        // value redelivered to a new observer is not shown twice. A value such as 1 matches no
        // branch but still marks the status as shown.
        viewModel.status.observe(this) { status ->
            with(binding) {
                if (!viewModel.statusShown) {
                    when (status) {
                        0 -> Snackbar.make(root, R.string.ad_msg_successful, Snackbar.LENGTH_SHORT)
                            .setAnchorView(fab)
                            .show()
                        -1 -> Snackbar.make(root, R.string.error, Snackbar.LENGTH_SHORT)
                            .setAnchorView(fab)
                            .show()
                        // Status 2 hands off to ErrorFallbackView, and status 3 switches the
                        // screen to the list through setupContent.
                        2 -> ErrorFallbackView.show(this@PropEditorActivity)
                        3 -> setupContent()
                    }

                    viewModel.statusShown = true
                }
            }
        }

        // With an available backup manager the list is shown at once; otherwise each value emitted
        // by otherPaths adds buttons to the chooser.
        if (viewModel.backupManager.isAvailable) setupContent()
        else viewModel.otherPaths.observe(this) { paths: Array<String> ->
            var firstId = 0
            for (path in paths) {
                val option = MaterialRadioButton(this, null)
                option.id = View.generateViewId()
                if (firstId == 0) firstId = option.id
                option.layoutParams = LayoutHelper.createLayoutParams()
                option.text = path
                binding.otherPaths.addView(option)
            }
            // The full-list option is appended last, after the path buttons from the same
            // emission.
            val openFullListId = View.generateViewId()
            val openFullList = MaterialRadioButton(this, null)
            openFullList.layoutParams = LayoutHelper.createLayoutParams()
            openFullList.id = openFullListId
            openFullList.setText(R.string.openFullList)
            binding.otherPaths.addView(openFullList)
            // The first path is preselected (the full list when no other file exists).
            binding.otherPaths.check(if (firstId == 0) openFullListId else firstId)
            // The listener is set inside the observer, so the edit button does nothing until
            // otherPaths first emits.
            binding.editButton.setOnClickListener(OpenFullListClickListener(this, openFullListId))
        }
    }

    /**
     * The toolbar's write actions. Each shows its result (status 0 or -1); the menu is refreshed
     * after, since a backup may now exist.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.save -> viewModel.save(this)
            R.id.createBackup -> viewModel.createBackup()
            R.id.restoreBackup -> {
                viewModel.restoreBackup()
                // Restoring changes the data under the adapter, so the whole list is rebound; the
                // adapter stays null until setupContent has run, hence the safe call.
                binding.list.adapter?.notifyDataSetChanged()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Only the three handled items reach this point; other items return through super without
        // refreshing the menu.
        updateMenu()
        return true
    }

    /**
     * Search, create-backup, save and restore become visible only while the backup manager is
     * available; save and restore also need write access.
     */
    fun updateMenu() {
        val available = viewModel.backupManager.isAvailable

        with(binding.toolbar.menu) {
            // Enabled state is set apart from visibility, so with write access but no file at
            // backupPath yet, restore is shown but disabled.
            findItem(R.id.restoreBackup).isEnabled = viewModel.canWrite && File(getBackupManager().backupPath).exists()
            findItem(R.id.search).isVisible = available
            findItem(R.id.createBackup).isVisible = available
            findItem(R.id.restoreBackup).isVisible = viewModel.canWrite && available
            findItem(R.id.save).isVisible = viewModel.canWrite && available
        }
    }

    /**
     * The adapter binds viewModel.data, which PropFilter replaces, so positions and the item count
     * follow the current filtered list rather than the backup manager's full items.
     */
    inner class PropAdapter : RecyclerView.Adapter<DeviceViewHolder<ItemPropBinding>>(), Filterable {
        override fun getItemCount(): Int = viewModel.data.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            DeviceViewHolder(ItemPropBinding.inflate(layoutInflater, parent, false))
                .apply {
                    // One listener is made per holder at creation, not on each bind, and it
                    // receives the holder itself instead of a fixed position.
                    this.binding.root.setOnClickListener(
                        ItemClickListener(this@PropEditorActivity, this, this@PropAdapter, 1)
                    )
                }

        override fun onBindViewHolder(holder: DeviceViewHolder<ItemPropBinding>, position: Int) {
            val item = viewModel.data[position]

            with(holder.binding) {
                // While a filter is active, the title is passed to highlight with the search
                // view's current text, for example the query sdk within ro.build.version.sdk.
                title.text = if (viewModel.isFiltered) AppGlobals.instance.highlight(item.title, searchView.query) else item.title
                summary.run {
                    val description = item.description
                    // Holders are reused, so the summary's visibility is reset on every bind; rows
                    // without a description hide it.
                    visibility = if (description != null) VISIBLE else GONE

                    // Text is set only when a description exists, so a hidden summary may keep
                    // text from an earlier item.
                    if (description != null) text = if (viewModel.isFiltered) AppGlobals.instance.highlight(description, searchView.query)
                    else description
                }
            }
        }

        /**
         * Each call makes a new PropFilter bound to this activity and adapter.
         */
        override fun getFilter() = PropFilter(this@PropEditorActivity, this)
    }
}
