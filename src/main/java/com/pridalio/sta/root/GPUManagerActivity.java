package com.pridalio.sta.root;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Lambda;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pridalio.sta.R;
import com.pridalio.sta.utils.ui.Graph;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function0;

import java.io.File;
import java.util.List;
import java.util.Timer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import menus.MenuItemClickListener;

import com.pridalio.sta.databinding.BannerBinding;
import com.pridalio.sta.databinding.GpuManagerBinding;

import listeners.ActiveGovernorClickListener;

import navigation.NavigationClickListener;

import common.AppGlobals;

import kotlin.io.FilesKt;

import java.nio.charset.StandardCharsets;

import ads.BannerAdHelper;

import fallback.ErrorFallbackView;

import cards.FreqCardClickListener;

import handlers.MinFreqClickListener;

import clicks.MaxFreqClickListener;

import gpu.ProfileClickListener;

import gpu.RefreshTask;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class GPUManagerActivity extends AppCompatActivity {
    /**
     * Lists and texts start empty so readers never see null when the matching sysfs node is
     * absent.
     */
    public List<String> availableGovernors = CollectionsKt.emptyList();
    public String infoText = "";
    public List<String> freqTable = CollectionsKt.emptyList();
    public String modelText = "";
    /**
     * Null until onCreate schedules it, and again after a scheduling failure or onDestroy.
     */
    public Timer refreshTimer;
    public final BannerAdHelper bannerAds = new BannerAdHelper();
    /**
     * Lazy because the layout inflater needs the window, which exists only once onCreate runs. The
     * first getBinding call inflates the layout.
     */
    public final Lazy binding = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewBindingFactory());
    /**
     * Lazy because getString needs the activity context, which is not attached while fields are
     * initialised.
     */
    public final Lazy temperatureLabel = LazyKt.lazy(new TemperatureLabelFactory());
    /**
     * Each File stays null when the detected layout has no such node, so every reader must check
     * for null first.
     */
    public File clockFile;
    public File gpuBusyFile;
    public File freqTableFile;
    public File maxClockFile;
    public File minClockFile;
    public File availableGovernorsFile;
    public File governorFile;
    public File tempFile;
    public File infoFile;
    public File modelFile;

    static {
        DEFAULT_VALUE = 0;
    }
    public static final int DEFAULT_VALUE;

    public final GpuManagerBinding getBinding() {
        return (GpuManagerBinding)binding.getValue();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate so the views inflated below pick it up.
        AppGlobals.Companion.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(getBinding().rootView);
        MaterialToolbar toolbar = getBinding().toolbar;
        toolbar.setTitle(R.string.RM_opt_gpuManager);
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(toolbar.getResources(),
                AppGlobals.Companion.getInstance().navigationIconRes, getTheme()));
        toolbar.setNavigationOnClickListener(new NavigationClickListener(5, this));
        toolbar.inflateMenu(R.menu.gpumanager);
        toolbar.setOnMenuItemClickListener(new MenuItemClickListener(7, this));
        // The banner is loaded before path detection, so it shows even on the unsupported-device
        // screen.
        LinearLayout bannerContainer = getBinding().banner.bannerContainer;
        BannerAdHelper.load(this, bannerContainer);
        detectGpuPaths();
        // Every matching branch sets clockFile, so null here means no supported GPU layout was
        // found. The error view is shown and no timer or listeners are set up.
        if (clockFile == null) {
            new ErrorFallbackView();
            ErrorFallbackView.show(this);
            return;
        }

        var gpu = getBinding();
        View temp = gpu.temp;
        temp.setVisibility(tempFile != null ? View.VISIBLE : View.GONE);
        View minFreqCard = gpu.minFreqCard;
        minFreqCard.setVisibility(minClockFile != null ? View.VISIBLE : View.GONE);
        // Each card shows only when its own node exists: maxClockFile for the maximum, governorFile
        // for the governor.
        View maxFreqCard = gpu.maxFreqCard;
        maxFreqCard.setVisibility(maxClockFile != null ? View.VISIBLE : View.GONE);
        View activeGovernorCard = gpu.activeGovernorCard;
        activeGovernorCard.setVisibility(governorFile == null ? View.GONE : View.VISIBLE);


        if (freqTableFile != null && freqTableFile.exists()) {
            // The node lists space-separated values, e.g. "305000000 400000000" gives two entries.
            freqTable = StringsKt.split(FilesKt.readText(freqTableFile, StandardCharsets.UTF_8).trim(), new String[]{" "}, false, 0);
        }

        // Not every GPU layout exposes a list of governors
        if (availableGovernorsFile != null && availableGovernorsFile.exists()) {
            availableGovernors = StringsKt.split(StringsKt.replace(FilesKt.readText(availableGovernorsFile, StandardCharsets.UTF_8).trim(), "%", "", false),
                    new String[]{" "}, false, 0);
        }

        if (infoFile != null && infoFile.exists()) {
            infoText = FilesKt.readText(infoFile, StandardCharsets.UTF_8);
        }

        if (modelFile != null && modelFile.exists()) {
            // Ends with a newline so the info text below starts on its own line.
            modelText = getString(R.string.type) + ": " + FilesKt.readText(modelFile, StandardCharsets.UTF_8) + "\n";
        }

        // Period is 1000 ms with no initial delay, so the first refresh runs at once. If
        // scheduling throws, the timer is cancelled and dropped so its thread stops and onDestroy
        // sees null.
        try {
            refreshTimer = new Timer();
            refreshTimer.schedule(new RefreshTask(this), 0L, 1000);
        } catch (Exception ex) {
            Timer timer = refreshTimer;
            if (timer != null) {
                timer.cancel();
            }

            refreshTimer = null;
        }

        gpu = getBinding();
        // Both parts are empty when their nodes are missing, which leaves the view blank.
        gpu.info.setText(modelText + infoText);
        // Listeners are attached even to cards hidden above; a GONE view cannot be tapped.
        View.OnClickListener listener = new ActiveGovernorClickListener(5, this);
        gpu.activeGovernorCard.setOnClickListener(listener);
        listener = new FreqCardClickListener(6, this);
        gpu.currFreqCard.setOnClickListener(listener);
        listener = new MinFreqClickListener(8, this);
        gpu.minFreqCard.setOnClickListener(listener);
        listener = new MaxFreqClickListener(10, this);
        gpu.maxFreqCard.setOnClickListener(listener);
    }

    @Override
    public final void onDestroy() {
        // Cancelling before super.onDestroy means no further refresh is scheduled once the
        // activity is gone.
        Timer timer = refreshTimer;
        if (timer != null) {
            timer.cancel();
        }

        refreshTimer = null;
        super.onDestroy();
    }

    /**
     * Probes known sysfs layouts in a fixed order and takes the first that exists, so earlier
     * branches win. A layout assigns only the nodes it has; other fields keep their previous
     * value, which is null on the first call. If nothing matches, no field is assigned.
     */
    public final void detectGpuPaths() {
        if (new File("/sys/kernel/gpu").exists()) {
            gpuBusyFile = new File("/sys/kernel/gpu/gpu_busy");
            availableGovernorsFile = new File("/sys/kernel/gpu/gpu_available_governor");
            governorFile = new File("/sys/kernel/gpu/gpu_governor");
            freqTableFile = new File("/sys/kernel/gpu/gpu_freq_table");
            minClockFile = new File("/sys/kernel/gpu/gpu_min_clock");
            maxClockFile = new File("/sys/kernel/gpu/gpu_max_clock");
            clockFile = new File("/sys/kernel/gpu/gpu_clock");
            infoFile = new File("/sys/kernel/gpu/gpu_info");
            tempFile = new File("/sys/kernel/gpu/gpu_tmu");
            modelFile = new File("/sys/kernel/gpu/gpu_model");
        } else if (new File("/sys/class/kgsl/kgsl-3d0").exists()) {
            gpuBusyFile = new File("/sys/class/kgsl/kgsl-3d0/gpubusy");
            availableGovernorsFile = new File("/sys/class/kgsl/kgsl-3d0/devfreq/available_governors");
            governorFile = new File("/sys/class/kgsl/kgsl-3d0/devfreq/governor");
            freqTableFile = new File("/sys/class/kgsl/kgsl-3d0/gpu_available_frequencies");
            minClockFile = new File("/sys/class/kgsl/kgsl-3d0/devfreq/min_freq");
            maxClockFile = new File("/sys/class/kgsl/kgsl-3d0/max_gpuclk");
            clockFile = new File("/sys/class/kgsl/kgsl-3d0/gpuclk");
            tempFile = new File("/sys/class/kgsl/kgsl-3d0/temp");
        } else {
            if (new File("/sys/devices/platform/kgsl-3d0.0/kgsl/kgsl-3d0").exists()) {
                gpuBusyFile = new File("/sys/devices/platform/kgsl-3d0.0/kgsl/kgsl-3d0/gpubusy");
                governorFile = new File("/sys/class/kgsl/kgsl-3d0/pwrscale/trustzone/governor");
                freqTableFile = new File("/sys/devices/platform/kgsl-3d0.0/kgsl/kgsl-3d0/gpu_available_frequencies");
                maxClockFile = new File("/sys/devices/platform/kgsl-3d0.0/kgsl/kgsl-3d0/max_gpuclk");
                this.clockFile = new File("/sys/devices/platform/kgsl-3d0.0/kgsl/kgsl-3d0/gpuclk");
            } else if (new File("/sys/devices/platform/kgsl-2d0.0/kgsl/kgsl-2d0").exists()) {
                governorFile = new File("/sys/devices/platform/kgsl-2d0.0/kgsl/kgsl-2d0/pwrscale/trustzone/governor");
                freqTableFile = new File("/sys/devices/platform/kgsl-2d0.0/kgsl/kgsl-2d0/gpu_available_frequencies");
                maxClockFile = new File("/sys/devices/platform/kgsl-2d0.0/kgsl/kgsl-2d0/max_gpuclk");
                this.clockFile = new File("/sys/devices/platform/kgsl-2d0.0/kgsl/kgsl-2d0/gpuclk");
            } else if (new File("/sys/kernel/tegra_gpu").exists()) {
                freqTableFile = new File("/sys/kernel/tegra_gpu/gpu_available_rates");
                minClockFile = new File("/sys/kernel/tegra_gpu/gpu_floor_rate");
                maxClockFile = new File("/sys/kernel/tegra_gpu/gpu_cap_rate");
                this.clockFile = new File("/sys/kernel/tegra_gpu/gpu_rate");
            } else if (new File("/sys/devices/platform/dfrgx/devfreq/dfrgx").exists()) {
                availableGovernorsFile = new File("/sys/devices/platform/dfrgx/devfreq/dfrgx/available_governors");
                governorFile = new File("/sys/devices/platform/dfrgx/devfreq/dfrgx/governor");
                freqTableFile = new File("/sys/devices/platform/dfrgx/devfreq/dfrgx/available_frequencies");
                minClockFile = new File("/sys/devices/platform/dfrgx/devfreq/dfrgx/min_freq");
                maxClockFile = new File("/sys/devices/platform/dfrgx/devfreq/dfrgx/max_freq");
                this.clockFile = new File("/sys/devices/platform/dfrgx/devfreq/dfrgx/cur_freq");
            } else {
                // This is the last layout tried. Returning here leaves clockFile null, which
                // onCreate treats as an unsupported device.
                if (!new File("/sys/devices/platform/omap/pvrsrvkm.0/sgxfreq").exists()) {
                    return;
                }

                availableGovernorsFile = new File("/sys/devices/platform/omap/pvrsrvkm.0/sgxfreq/governor_list");
                governorFile = new File("/sys/devices/platform/omap/pvrsrvkm.0/sgxfreq/governor");
                freqTableFile = new File("/sys/devices/platform/omap/pvrsrvkm.0/sgxfreq/frequency_list");
                maxClockFile = new File("/sys/devices/platform/omap/pvrsrvkm.0/sgxfreq/frequency_limit");
                this.clockFile = new File("/sys/devices/platform/omap/pvrsrvkm.0/sgxfreq/frequency");
            }
        }


    }

    /**
     * The click listener receives the same list, so the item index of a tap maps to an entry in
     * profiles.
     */
    public final void showProfileDialog(final List<String> profiles, final File intentType, final String intentTitle) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(R.string.GPUManager_availableProfiles);
        builder.setItems(profiles.toArray(new String[0]), new ProfileClickListener(profiles, this, intentTitle, intentType, 0));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Binds every view the layout must contain; the first missing ID aborts with its resource
     * name.
     */
    private final class ViewBindingFactory extends Lambda implements Function0 {
        public ViewBindingFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            View root = GPUManagerActivity.this.getLayoutInflater().inflate(R.layout.gpu_manager, null, false);
            // id always holds the view currently being looked up, so the exception after the chain
            // names the first one missing.
            int id = R.id.activeGovernorCard;
            MaterialCardView activeGovernorCard = (MaterialCardView) ViewBindings.findChildViewById(root, R.id.activeGovernorCard);
            if (activeGovernorCard != null) {
                id = R.id.banner;
                View banner = ViewBindings.findChildViewById(root, R.id.banner);
                if (banner != null) {
                    // The banner is an included layout with its own binding class.
                    BannerBinding banners = BannerBinding.bind(banner);
                    id = R.id.currFreqCard;
                    MaterialCardView currFreqCard = (MaterialCardView) ViewBindings.findChildViewById(root, R.id.currFreqCard);
                    if (currFreqCard != null) {
                        id = R.id.freq;
                        TextView freqTitle = (TextView) ViewBindings.findChildViewById(root, R.id.freq);
                        if (freqTitle != null) {
                            id = R.id.governor;
                            TextView governor = (TextView) ViewBindings.findChildViewById(root, R.id.governor);
                            if (governor != null) {
                                id = R.id.graph;
                                Graph gpuFreqGraph = (Graph) ViewBindings.findChildViewById(root, R.id.graph);
                                if (gpuFreqGraph != null) {
                                    id = R.id.info;
                                    TextView info = (TextView) ViewBindings.findChildViewById(root, R.id.info);
                                    if (info != null) {
                                        id = R.id.max_freq;
                                        TextView maxFreqVal = (TextView) ViewBindings.findChildViewById(root, R.id.max_freq);
                                        if (maxFreqVal != null) {
                                            id = R.id.maxFreqCard;
                                            MaterialCardView maxFreqCard = (MaterialCardView) ViewBindings.findChildViewById(root, R.id.maxFreqCard);
                                            if (maxFreqCard != null) {
                                                id = R.id.min_freq;
                                                TextView minFreqVal = (TextView) ViewBindings.findChildViewById(root, R.id.min_freq);
                                                if (minFreqVal != null) {
                                                    id = R.id.minFreqCard;
                                                    MaterialCardView minFreqCard = (MaterialCardView) ViewBindings.findChildViewById(root, R.id.minFreqCard);
                                                    if (minFreqCard != null) {
                                                        id = R.id.percentOfUsage;
                                                        TextView freqAndLoad = (TextView) ViewBindings.findChildViewById(root, R.id.percentOfUsage);
                                                        if (freqAndLoad != null) {
                                                            id = R.id.temp;
                                                            TextView tempVal = (TextView) ViewBindings.findChildViewById(root, R.id.temp);
                                                            if (tempVal != null) {
                                                                id = R.id.toolbar;
                                                                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
                                                                if (toolbar != null) {
                                                                    // The layout root must be a CoordinatorLayout or
                                                                    // this cast throws.
                                                                    return new GpuManagerBinding((CoordinatorLayout)root, activeGovernorCard, banners,
                                                                            currFreqCard, freqTitle, governor, gpuFreqGraph, info, maxFreqVal, maxFreqCard, minFreqVal,
                                                                            minFreqCard, freqAndLoad, tempVal, toolbar);

                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Reached only when some lookup returned null.
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    private final class TemperatureLabelFactory extends Lambda implements Function0 {
        public TemperatureLabelFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return Intrinsics.stringPlus(getString(R.string.SU_DIA_group_battery_temperature), ": ");
        }
    }
}
