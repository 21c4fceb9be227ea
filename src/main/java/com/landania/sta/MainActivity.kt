/*
 * Hosts the app's main screen: it prepares the shared preferences, root shell and theme, then
 * shows either a password lock page or the navigation drawer UI. onCreate runs the startup steps
 * in a fixed order, keeping per-instance flags in MainViewModel so a recreated activity does not
 * repeat them. setupNavigation is the single path into the main UI, reached directly or after a
 * correct password. onRestart may offer a rating dialog. The companion and ServiceLocator expose
 * lazily built helpers and root or licence state to the rest of the program as static members.
 */
package com.landania.sta

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.preference.PreferenceManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.pridalio.sta.MainActivity as ProgramMainActivity
import com.pridalio.sta.R
import com.pridalio.sta.databinding.BlockBinding
import com.pridalio.sta.databinding.MainBinding
import com.pridalio.sta.tools.CommandPath
import com.pridalio.sta.tools.FileUtils
import com.pridalio.sta.tools.RootShell
import com.pridalio.sta.tools.Security
import com.pridalio.sta.tools.UrlOpener
import com.pridalio.sta.utils.ui.helpManager.HelpActivity
import common.AppGlobals
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import managers.AppManager
import rating.RateAppManager
import shell.ShellUtils
import viewmodel.MainViewModel

/**
 * All screens share one drawer layout, binding.root, which holds a NavHostFragment whose
 * controller drives the toolbar and the drawer menu.
 */
class MainActivity : AppCompatActivity() {
    /**
     * The view model outlives configuration changes, so the lock state, attempt counter and launch
     * flag survive a rotation.
     */
    val viewModel: MainViewModel by viewModels()
    val binding by lazy(LazyThreadSafetyMode.NONE) { MainBinding.inflate(layoutInflater) }
    /**
     * Inflated only when password blocking is on, because the lazy is first read on that path.
     */
    val lockBinding by lazy(LazyThreadSafetyMode.NONE) { BlockBinding.inflate(layoutInflater) }
    private val prefsCounter by lazy(LazyThreadSafetyMode.NONE) { RateAppManager(ProgramMainActivity.prefs) }
    /**
     * The listed destinations are top-level: the toolbar shows the drawer icon on them instead of
     * an up arrow, and binding.root is the drawer that icon opens.
     */
    private val appBarConfig by lazy(LazyThreadSafetyMode.NONE) {
        AppBarConfiguration.Builder(
            HashSet(setOf(R.id.systemFragment, R.id.rootManagerFragment, R.id.otherFragment, R.id.settingsFragment, R.id.aboutFragment, R.id.rouletteFragment))
        ).setOpenableLayout(binding.root).build()
    }
    /**
     * The cast needs the layout set by setContentView to contain my_nav_host_fragment, so this may
     * be read only after binding.root is shown.
     */
    private val navController by lazy(LazyThreadSafetyMode.NONE) {
        (supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment) as NavHostFragment).navController
    }

    /**
     * The order matters: prefs must exist before the theme is read from them, and the night mode
     * and theme are applied before super.onCreate so the first inflation already uses them.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        // The program's preferences, when this screen is the first one started (the app tile)
        if (ProgramMainActivity.prefs == null) {
            // Filled here only when no other screen has already set the shared static.
            ProgramMainActivity.prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        }
        // and its root shell, which the power menu's animation page runs its commands in
        if (RootShell.rootProcess == null) RootShell().startProcesses()
        val analytics = FirebaseAnalytics.getInstance(applicationContext)
        analytics.setAnalyticsCollectionEnabled(true)

        val themeManager = AppGlobals.instance
        val nightMode = ProgramMainActivity.prefs.getString("b2", "default")!!
        // The stored "b2" string, default "default", is turned into an AppCompat night mode by
        // AppGlobals.
        AppCompatDelegate.setDefaultNightMode(themeManager.setDefaultAppCompatDelegate(this, nightMode))
        AppGlobals.instance.applyTheme(this)
        super.onCreate(savedInstanceState)

        // The view model is used only after super.onCreate, once the activity is attached.
        viewModel.initBlocking()
        with(viewModel) {
            andromeda.initializeAndromeda(this@MainActivity, savedInstanceState)
            if (!andromeda.checkWarranty())
                // finish() only schedules the close, so the remaining lines of onCreate still run.
                finish()
            andromeda.validGP(this@MainActivity)
            andromeda.trust()
        }

        setContentView(binding.root)

        /*Setup password page if password blocking is enabled*/
        if (ProgramMainActivity.prefs.getBoolean("d9", false) && !viewModel.isVerified) {
            setContentView(lockBinding.root)
            lockBinding.toolbar.apply {
                setTitle(R.string.Sett_other_bm)
                setNavigationIcon(ResourcesCompat.getDrawable(resources, AppGlobals.instance.navigationIconRes, theme))
                setNavigationOnClickListener { finish() }
            }
            // Appends the remaining count to the label text already in the layout.
            lockBinding.attempts.append(" ${viewModel.availableAttempts}")

            with(viewModel) {
                val blockPreferences = ProgramMainActivity.prefs
                isHintEnabled = blockPreferences.getBoolean("d10", true)
                // The password and hint are read from prefs each time the lock page is built, so a
                // change in settings applies on the next start.
                password = blockPreferences.getString("d12", "1111")!!
                passwordHint = blockPreferences.getString("d11", "1111")!!
            }

            lockBinding.hintButton.isEnabled = viewModel.isHintEnabled

            // A correct entry clears the field and swaps the lock page for the main UI through
            // setupNavigation.
            lockBinding.fab.setOnClickListener {
                if (lockBinding.passwordText.text.toString() == viewModel.password) {
                    viewModel.isVerified = true
                    lockBinding.passwordText.setText("")
                    setupNavigation()
                } else {
                    // Each wrong entry costs one attempt; with 1 left, a miss drops the count to 0
                    // and closes the activity.
                    viewModel.availableAttempts--
                    lockBinding.attempts.text = "${getString(R.string.BA_tv_attempts)} ${viewModel.availableAttempts}"
                    if (viewModel.availableAttempts <= 0)
                        finish()
                }
            }

            /*Show question/hint dialog*/
            lockBinding.hintButton.setOnClickListener {
                val hintDialog = MaterialAlertDialogBuilder(this)
                hintDialog.setMessage(viewModel.passwordHint)
                hintDialog.show()
            }

        } else setupNavigation()

        // Fetch remote config once, then follow its updates while the activity is started
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val remoteConfigManager = viewModel.remoteConfigManager
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            if (!remoteConfigManager.isFetchRequested && remoteConfigManager.configState.value == null) {
                remoteConfigManager.isFetchRequested = true
                val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
                // Fetches time out after 20 seconds, and cached values are reused for up to 3600
                // seconds, one hour.
                settingsBuilder.setFetchTimeoutInSeconds(20L)
                settingsBuilder.setMinimumFetchIntervalInSeconds(3600L)
                val settings = settingsBuilder.build()
                remoteConfig.setConfigSettingsAsync(settings)
                remoteConfig.fetchAndActivate().addOnCompleteListener { remoteConfigManager.isFetchRequested = false }
            }
            // Collection is bound to the activity lifecycle instead: it runs while STARTED and is
            // cancelled on stop, then restarted on the next start.
            lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    remoteConfigManager.configFlow.collect { }
                }
            }
        }

        // The flag lives in the view model, so a recreated activity does not count the same launch
        // twice.
        if (!viewModel.incLaunched) {
            viewModel.incLaunched = true
            with(prefsCounter) {
                bootCount++
                prefs.edit().putInt(prefsId + "appBootCount", bootCount).apply()
            }
        }
    }

    /**
     * Only restarts, meaning a return from the stopped state, can show the rating prompt, never
     * the first create.
     */
    public override fun onRestart() {
        super.onRestart()
        with(prefsCounter) {
            // The cached answered flag is tested before it is refreshed from "a10", so a newer
            // stored answer takes effect only on the next restart.
            if (answered) return
            MsgCount = prefs.getInt(prefsId + "msgCount", 0)
            prefs.getInt(prefsId + "remindDelayCount", 0)
            answered = prefs.getBoolean("a10", false)

            /*Occasionally ask for a rating once the boot count passes the threshold*/
            if (bootCount > bootThreshold && MsgCount > 0) {
                with(random) {
                    if (nextInt(20) < 10)
                        if (nextBoolean())
                            if (nextInt(30) < 10) {
                                // The count is lowered and saved before the dialog appears, so
                                // each display uses up one of the stored showings, even if the
                                // dialog is dismissed.
                                MsgCount--
                                prefs.edit().putInt(prefsId + "msgCount", MsgCount).apply()
                                if (MsgCount == -1)
                                    keepAlive()
                                val rateDialog = MaterialAlertDialogBuilder(this@MainActivity)
                                rateDialog.setTitle(getString(R.string.rateAppManager_title))
                                rateDialog.setMessage(getString(R.string.rateAppManager_message))
                                // Each button hands the user's choice to RateAppManager, which
                                // records it.
                                rateDialog.setNeutralButton(getString(R.string.remindMeLater), DialogInterface.OnClickListener { _, _ -> remindMeLater() })
                                rateDialog.setPositiveButton(R.string.rate) { _, _ -> rate(this@MainActivity) }
                                rateDialog.setNegativeButton(R.string.never) { _, _ -> never() }
                                rateDialog.show()
                            }
                }
            }
        }
    }

    /**
     * On a top-level destination, NavigationUI cannot go up, so the drawer is opened instead. It
     * returns false only when neither NavigationUI nor the superclass handled the event, even
     * though the drawer was already opened.
     */
    public override fun onSupportNavigateUp(): Boolean {
        val handled = NavigationUI.navigateUp(navController, appBarConfig)

        if (!handled) {
            val superHandled = super.onSupportNavigateUp()
            binding.root.open()
            if (!superHandled) {
                return false
            }
        }
        return true
    }

    /**
     * Also used after unlocking, so it sets the content view again, replacing the lock page.
     */
    fun setupNavigation() {
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfig)
        // The "ac_promo" preference, default true, decides whether the banner shows; either button
        // hides it only until the view is rebuilt.
        val showPromo = ProgramMainActivity.prefs.getBoolean("ac_promo", true)
        binding.promoBanner.visibility = if (showPromo) View.VISIBLE else View.GONE
        if (showPromo) {
            binding.bannerLeftButton.setOnClickListener { binding.promoBanner.visibility = View.GONE }
            binding.bannerRightButton.setOnClickListener { binding.promoBanner.visibility = View.GONE }
        }
        // Rebuilds the options menu on each destination change so the toolbar shows the current
        // fragment's items.
        navController.addOnDestinationChangedListener { _, _, _ -> invalidateOptionsMenu() }
        val navigationView = binding.navigation
        NavigationUI.setupWithNavController(navigationView, navController)

        //License
        if (File("$filesDir/lic.bin").exists()) {
            val editor = ProgramMainActivity.prefs.edit()
            editor.putBoolean("installed", true)
            editor.apply()
            File("$filesDir/lic.bin").delete()
        }

        if (!ProgramMainActivity.prefs.getBoolean("installed", false)) {
            val licenseDialog = MaterialAlertDialogBuilder(this)
            licenseDialog.setTitle(R.string.ad_t_license)
            licenseDialog.setMessage(R.string.ad_msg_lic)
            // The dialog cannot be dismissed, so the user must accept, which stores "installed",
            // or decline, which closes the activity.
            licenseDialog.setCancelable(false)
            licenseDialog.setNegativeButton(R.string.ad_b_decline) { _, _ -> finish() }
            licenseDialog.setPositiveButton(R.string.ad_b_accept) { _, _ -> ProgramMainActivity.prefs.edit().putBoolean("installed", true).apply() }
            licenseDialog.show()
        }
    }

    /**
     * Singleton factories passed to lazy() below; each helper is built on first access only.
     */
    private object UrlOpenerFactory : Function0<UrlOpener> {
        override fun invoke() = UrlOpener()
    }

    private object ManagerFactory : Function0<AppManager> {
        override fun invoke() = AppManager()
    }

    private object BusyboxFactory : Function0<CommandPath> {
        override fun invoke() = CommandPath(FileUtils.basePath + "busybox")
    }

    /**
     * Java-visible getters; reading either one creates its helper on the first call and returns
     * the same object afterwards.
     */
    object ServiceLocator {
        @JvmStatic
        val urlOpener: UrlOpener get() = urlOpenerLazy.value
        @JvmStatic
        val manager: AppManager get() = managerLazy.value
    }

    companion object {
        @JvmField
        var stateFlag = false

        @JvmField
        var modeFlag = false

        @JvmField
        val urlOpenerLazy = lazy(UrlOpenerFactory)

        @JvmField
        val managerLazy = lazy(ManagerFactory)

        @JvmField
        val busyboxLazy = lazy(BusyboxFactory)

        /** The Pro state, which is the program's licence state. */
        @JvmStatic
        val isPro: Boolean get() = Security.isPro

        /** Whether su runs a command. */
        @JvmStatic
        val isRooted: Boolean get() = ShellUtils.isRooted

        /** Opens the manual [layoutId] on the help screen. */
        @JvmStatic
        fun openManual(activity: Activity, layoutId: Int) {
            activity.startActivity(Intent(activity, HelpActivity::class.java).putExtra("layout", layoutId))
        }
    }

    /**
     * The program's root check as the later screens read it: [status] is [ROOTED] once the check
     * found root (prefs "b11" ran, "c0" found), [NOT_ROOTED] once it found none, [UNCHECKED] before;
     * [isGranted] tells whether the program's root shell is running.
     */
    class RootState private constructor() {
        /**
         * Computed from prefs on every read, not cached. For example, "b11" true with "c0" false
         * gives NOT_ROOTED.
         */
        val status: Int
            get() = when {
                !ProgramMainActivity.prefs.getBoolean("b11", false) -> UNCHECKED
                ProgramMainActivity.prefs.getBoolean("c0", false) -> ROOTED
                else -> NOT_ROOTED
            }

        /**
         * True only when a root process exists and is alive; a null process makes the safe call
         * yield null, which is not true.
         */
        fun isGranted(): Boolean = RootShell.rootProcess?.isAlive == true

        companion object {
            const val UNCHECKED = 0
            const val NOT_ROOTED = 1
            const val ROOTED = 3
            /**
             * Built eagerly with the private constructor, so getInstance always returns this one
             * object.
             */
            private val instance = RootState()

            @JvmStatic
            fun getInstance(): RootState = instance
        }
    }
}
