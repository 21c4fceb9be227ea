package com.landania.sta

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.e_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import b0.f_2
import busybox.Busybox
import com.google.android.gms.internal.measurement.h1_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.pridalio.sta.R
import com.pridalio.sta.databinding.BlockBinding
import com.pridalio.sta.databinding.MainBinding
import e1.r_2
import e1.s_2
import e1.u_2
import e1.v
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import managers.AppManager
import prefs.PrefsManager
import rating.RateAppManager
import utils.AppPaths
import utils.AppSettings
import utils.Globals
import viewmodel.MainViewModel

class MainActivity : e_2() {
    val viewModel: MainViewModel by viewModels()
    val binding by lazy(LazyThreadSafetyMode.NONE) { MainBinding.inflate(layoutInflater) }
    val settingsBinding by lazy(LazyThreadSafetyMode.NONE) { BlockBinding.inflate(layoutInflater) }
    private val prefsCounter by lazy(LazyThreadSafetyMode.NONE) { RateAppManager(PrefsManager.getPreferences()) }
    private val appBarConfig by lazy(LazyThreadSafetyMode.NONE) {
        h1.b_2(
            HashSet(setOf(R.id.systemFragment, R.id.rootManagerFragment, R.id.otherFragment, R.id.settingsFragment, R.id.aboutFragment, R.id.rouletteFragment)),
            binding.root
        )
    }
    private val navController by lazy(LazyThreadSafetyMode.NONE) {
        (p().F(R.id.my_nav_host_fragment) as NavHostFragment).h0
            ?: throw IllegalStateException("NavController is not available before onCreate()")
    }

    @SuppressLint("MissingSuperCall")
    public override fun onCreate(savedInstanceState: Bundle?) {
        if (com.bumptech.glide.manager.g_2.t == null) {
            com.bumptech.glide.manager.g_2.t = applicationContext
        }
        if (s6.a_2.a == null) {
            synchronized(s6.a_2.b) {
                if (s6.a_2.a == null) {
                    val firebaseApp = m6.d_2.b()
                    firebaseApp.a()
                    s6.a_2.a = FirebaseAnalytics.getInstance(firebaseApp.a)
                }
            }
        }
        val analytics = s6.a_2.a!!
        val measurement = analytics.a
        measurement.b(h1_2(measurement, true, 0))

        val themeManager = Globals.get()
        val nightMode = PrefsManager.getPreferences().getString("settings_interface_nightMode", "0")!!
        e.k_2.z(themeManager.setDefaultAppCompatDelegate(this, nightMode))
        Globals.get().setAppAction(this)

        viewModel.initBlocking()
        with(viewModel) {
            andromeda.initializeAndromeda(this@MainActivity, savedInstanceState)
            if (!andromeda.checkWarranty())
                finish()
            andromeda.validGP(this@MainActivity)
            andromeda.trust()
        }

        setContentView(binding.root)

        /*Setup password page if password blocking is enabled*/
        if (PrefsManager.getPreferences().getBoolean("settings_other_bm_enableBlocking", false) && !viewModel.isVerified) {
            setContentView(settingsBinding.root)
            settingsBinding.toolbar.apply {
                setTitle(R.string.Sett_other_bm)
                setNavigationIcon(f_2.a_2.a(resources, Globals.get().iconTheme, theme))
                setNavigationOnClickListener { finish() }
            }
            settingsBinding.attempts.append(" ${viewModel.availableAttempts}")

            with(viewModel) {
                val blockPreferences = PrefsManager.getPreferences()
                isEnableLookPasswordQues = blockPreferences.getBoolean("settings_other_bm_enableHint", true)
                changePasswordIfCorrect = blockPreferences.getString("settings_other_bm_changePassword", "1111")!!
                changeQuestionIfCorrect = blockPreferences.getString("settings_other_bm_changeHint", "1111")!!
            }

            settingsBinding.hintButton.isEnabled = viewModel.isEnableLookPasswordQues

            settingsBinding.fab.setOnClickListener {
                if (settingsBinding.passwordText.text.toString() == viewModel.changePasswordIfCorrect) {
                    viewModel.isVerified = true
                    settingsBinding.passwordText.setText("")
                    setupNavigation()
                } else {
                    viewModel.availableAttempts--
                    if (viewModel.availableAttempts <= 0)
                        finish()
                }
            }

            /*Show question/hint dialog*/
            settingsBinding.hintButton.setOnClickListener {
                val hintDialog = f5.b_2(this)
                hintDialog.a.f = viewModel.changeQuestionIfCorrect
                hintDialog.g()
            }

        } else setupNavigation()

        // Fetch remote config once, then follow its updates while the activity is started
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val remoteConfigManager = viewModel.remoteConfigManager
            val firebaseApp = m6.d_2.b()
            firebaseApp.a()
            val remoteConfig = (firebaseApp.d.d(v7.k_2::class.java) as v7.k_2).c()
            if (!remoteConfigManager.isFetchRequested && remoteConfigManager.configState.value == null) {
                remoteConfigManager.isFetchRequested = true
                val settingsBuilder = v7.g_2.a_2()
                settingsBuilder.a = 20L
                settingsBuilder.b = 3600L
                val settings = v7.g_2(settingsBuilder)
                r4.l_2.c(remoteConfig.b, v7.a_2(remoteConfig, settings))
                remoteConfig.a().b { remoteConfigManager.isFetchRequested = false }
            }
            lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    remoteConfigManager.configFlow.collect { }
                }
            }
        }

        if (!viewModel.incLaunched) {
            viewModel.incLaunched = true
            with(prefsCounter) {
                bootCount++
                prefs.edit().putInt(prefsId + "appBootCount", bootCount).apply()
            }
        }
    }

    public override fun onRestart() {
        super.onRestart()
        with(prefsCounter) {
            if (firstRun) return
            MsgCount = prefs.getInt(prefsId + "msgCount", 0)
            prefs.getInt(prefsId + "remindDelayCount", 0)
            firstRun = prefs.getBoolean(prefsId + "workFinished", false)

            /*Occasionally ask for a rating once the boot count passes the threshold*/
            if (bootCount > bootThreshold && MsgCount > 0) {
                with(random) {
                    if (nextInt(20) < 10)
                        if (nextBoolean())
                            if (nextInt(30) < 10) {
                                MsgCount--
                                prefs.edit().putInt(prefsId + "msgCount", MsgCount).apply()
                                if (MsgCount == -1)
                                    keepAlive()
                                val rateDialog = f5.b_2(this@MainActivity)
                                val params = rateDialog.a
                                params.d = getString(R.string.rateAppManager_title)
                                params.f = getString(R.string.rateAppManager_message)
                                params.k = getString(R.string.remindMeLater)
                                params.l = DialogInterface.OnClickListener { _, _ -> remindMeLater() }
                                rateDialog.n(R.string.rate) { _, _ -> rate(this@MainActivity) }
                                rateDialog.k(R.string.never) { _, _ -> never() }
                                rateDialog.g()
                            }
                }
            }
        }
    }

    public override fun t(): Boolean {
        val controller: e1.l_2 = navController
        val configuration = appBarConfig
        val destination = controller.g()
        val openable = configuration.b
        val handled = if (openable != null && destination != null && b2.a_2.g(destination, configuration.a)) {
            openable.a()
            true
        } else if (controller.h() == 1) {
            val activity = controller.b
            val extras = activity?.intent?.extras
            if (extras?.getIntArray("android-support-nav:controller:deepLinkIds") == null) run relaunch@{
                // Climb to the first parent graph that does not start at the current destination
                var current: u_2 = controller.g()!!
                do {
                    val currentId = current.r
                    val parent: v = current.l ?: return@relaunch false
                    current = parent
                } while (parent.v_2 == currentId)
                val args = Bundle()
                if (activity != null && activity.intent != null && activity.intent.data != null) {
                    args.putParcelable("android-support-nav:controller:deepLinkIntent", activity.intent)
                    val graph = controller.c_4!!
                    val match = graph.n(s_2(activity.intent))
                    if (match != null) {
                        args.putAll(match.k.i(match.l))
                    }
                }
                val deepLinkBuilder = r_2(controller)
                val destinations = deepLinkBuilder.d
                destinations.clear()
                destinations.add(r_2.a_2(current.r, null))
                if (deepLinkBuilder.c != null) {
                    deepLinkBuilder.c()
                }
                deepLinkBuilder.b.putExtra("android-support-nav:controller:deepLinkExtras", args)
                deepLinkBuilder.a().h()
                activity?.finish()
                true
            } else if (controller.f) {
                val hostActivity = activity!!
                val intent = hostActivity.intent
                val intentExtras = intent.extras!!
                val deepLinkIds = intentExtras.getIntArray("android-support-nav:controller:deepLinkIds")!!
                val ids = ArrayList<Int>(deepLinkIds.size)
                for (id in deepLinkIds) {
                    ids.add(id)
                }
                val deepLinkArgs = intentExtras.getParcelableArrayList<Bundle>("android-support-nav:controller:deepLinkArgs")
                var destinationId = ids.removeLast()
                if (deepLinkArgs != null) {
                    deepLinkArgs.removeLast()
                }
                if (ids.isNotEmpty()) {
                    val node = e1.l_2.e(controller.i(), destinationId)
                    if (node is v) {
                        destinationId = v.a_2.a(node).r
                    }
                    val current = controller.g()
                    if (current != null && destinationId == current.r) {
                        val deepLinkBuilder = r_2(controller)
                        val deepLinkExtras = m6.a_2.b(Pair("android-support-nav:controller:deepLinkIntent", intent))
                        val savedExtras = intentExtras.getBundle("android-support-nav:controller:deepLinkExtras")
                        if (savedExtras != null) {
                            deepLinkExtras.putAll(savedExtras)
                        }
                        deepLinkBuilder.b.putExtra("android-support-nav:controller:deepLinkExtras", deepLinkExtras)
                        ids.forEachIndexed { index, id ->
                            deepLinkBuilder.d.add(r_2.a_2(id, deepLinkArgs?.get(index)))
                            if (deepLinkBuilder.c != null) {
                                deepLinkBuilder.c()
                            }
                        }
                        deepLinkBuilder.a().h()
                        hostActivity.finish()
                        true
                    } else false
                } else false
            } else false
        } else if (!controller.g_3.isEmpty()) {
            val current = controller.g()!!
            controller.n(current.r, true, false) && controller.c()
        } else false

        if (!handled) {
            val superHandled = super.t()
            binding.root.a()
            if (!superHandled) {
                return false
            }
        }
        return true
    }

    fun setupNavigation() {
        setContentView(binding.root)
        r().A(binding.toolbar)
        navController.b(h1.a_2(this, appBarConfig))
        val showPromo = PrefsManager.getPreferences().getBoolean("ac_promo", true)
        binding.promoBanner.visibility = if (showPromo) View.VISIBLE else View.GONE
        if (showPromo) {
            binding.bannerLeftButton.setOnClickListener { binding.promoBanner.visibility = View.GONE }
            binding.bannerRightButton.setOnClickListener { binding.promoBanner.visibility = View.GONE }
        }
        navController.b { _, _, _ -> invalidateOptionsMenu() }
        val navigationView = binding.navigation
        navigationView.setNavigationItemSelectedListener(h1.c_2(navController, navigationView))
        val weakReference = WeakReference(navigationView)
        navController.b(h1.d_2(weakReference, navController))

        //License
        if (File("$filesDir/lic.bin").exists()) {
            val editor = PrefsManager.getPreferences().edit()
            editor.putBoolean("installed", true)
            editor.apply()
            File("$filesDir/lic.bin").delete()
        }

        if (!PrefsManager.getPreferences().getBoolean("installed", false)) {
            val licenseDialog = f5.b_2(this)
            licenseDialog.o(R.string.ad_t_license)
            licenseDialog.i(R.string.ad_msg_lic)
            licenseDialog.a.m = false
            licenseDialog.k(R.string.ad_b_decline) { _, _ -> finish() }
            licenseDialog.n(R.string.ad_b_accept) { _, _ -> }
            licenseDialog.g()
        }
    }

    private object AppSettingsFactory : Function0<AppSettings> {
        override fun invoke() = AppSettings()
    }

    private object ManagerFactory : Function0<AppManager> {
        override fun invoke() = AppManager()
    }

    private object BusyboxFactory : Function0<Busybox> {
        override fun invoke() = Busybox(c0.d_2.f(AppPaths.getBasePath(), "busybox"))
    }

    object ServiceLocator {
        val appSettings: AppSettings get() = appSettingsLazy.value
        val manager: AppManager get() = managerLazy.value
    }

    companion object {
        @JvmField
        var stateFlag = false

        @JvmField
        var modeFlag = false

        @JvmField
        val appSettingsLazy = lazy(AppSettingsFactory)

        @JvmField
        val managerLazy = lazy(ManagerFactory)

        @JvmField
        val busyboxLazy = lazy(BusyboxFactory)
    }
}
