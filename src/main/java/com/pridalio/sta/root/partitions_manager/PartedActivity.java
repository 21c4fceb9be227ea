package com.pridalio.sta.root.partitions_manager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.o_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.z1_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actions.MenuClickListener;

import collections.ArrayUtils;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.pridalio.sta.R;

import common.DeviceViewHolder;

import config.PartedConfig;

import core.AppGlobals;
import core.BinaryInstaller;

import databinding.BannerBinding;
import databinding.ItemPartedBinding;
import databinding.PartedBinding;

import dialogs.AlertBuilder;

import errors.ErrorFallbackView;

import java.io.File;
import java.util.List;
import java.util.Locale;

import lang.Checks;

import lazy.LazyValue;

import listeners.NavigationClickListener;
import listeners.PartitionClickListener;

import partitions.CancelDevicePickListener;
import partitions.DevicePickListener;
import partitions.Partition;
import partitions.PartitionsLoadedRunnable;

import resources.ResourceCompat;

import strings.PathBuilder;

import system.FileFinder;
import system.ShellUtils;

import text.StringExtensions;
import text.StringQueries;

import ui.BannerAdHelper;

/**
 * Shows the partition table of one block device by running the parted binary kept in the app files
 * directory with machine-readable output.
 */
public final class PartedActivity extends AppCompatActivity {
    public final String partedVersion;
    public final BannerAdHelper adManager;
    public final LazyValue binding;
    public String devicePath;
    public String diskModel;
    public final LazyValue diskSettings;
    public String diskSize;
    public Partition[] partitions;
    public String[] devices;
    public final AppGlobals themeManager;
    public String unit;
    public static final int RESULT_OK = 0;

    public PartedActivity() {
        unit = "mb";
        devicePath = "";
        diskSize = "";
        diskModel = "";

        LazyValue globalsInstance = AppGlobals.lazyInstance;
        themeManager = AppGlobals.Companion.get();
        diskSettings = new LazyValue(DiskSettingsFactory.INSTANCE);
        adManager = new BannerAdHelper();
        // Both arrays start empty rather than null, so the adapter count is 0 before any load and
        // showDevicePicker knows it still has to scan.
        partitions = new Partition[0];
        devices = new String[0];
        partedVersion = "GNU Parted 3.3";
        // Inflated on the first getBinding call. Each required view is checked in turn, and the
        // first missing one ends the chain at the throw below.
        binding = new LazyValue<>(() -> {
            View root = getLayoutInflater().inflate(R.layout.parted, null, false);
            int id = R.id.banner;
            View bannerContainer = o_2.q(root, id);
            if (bannerContainer != null) {
                BannerBinding bannerBinding = BannerBinding.bind(bannerContainer);
                id = R.id.binaryVersion;
                TextView binaryVersion = (TextView) o_2.q(root, id);
                if (binaryVersion != null) {
                    id = R.id.blockPath;
                    TextView blockPath = (TextView) o_2.q(root, id);
                    if (blockPath != null) {
                        id = R.id.list;
                        RecyclerView partitionList = (RecyclerView) o_2.q(root, id);
                        if (partitionList != null) {
                            id = R.id.memoryModel;
                            TextView memoryModel = (TextView) o_2.q(root, id);
                            if (memoryModel != null) {
                                id = R.id.partitionTableType;
                                TextView partitionTableType = (TextView) o_2.q(root, id);
                                if (partitionTableType != null) {
                                    id = R.id.sectorSize;
                                    TextView sectorSize = (TextView) o_2.q(root, id);
                                    if (sectorSize != null) {
                                        id = R.id.toolbar;
                                        MaterialToolbar toolbar = (MaterialToolbar) o_2.q(root, id);
                                        if (toolbar != null) {
                                            return new PartedBinding((CoordinatorLayout) root, bannerBinding, binaryVersion, blockPath, partitionList, memoryModel, partitionTableType, sectorSize, toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // id still holds the last id tried, so the message names the first missing view.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        });
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before any view is inflated.
        themeManager.init(this);
        super.onCreate(savedInstanceState);
        setContentView(getBinding().root);

        PartedBinding binding = getBinding();
        MaterialToolbar toolbar = binding.toolbar;
        toolbar.setTitle("Parted");
        ThreadLocal<TypedValue> typedValueCache = ResourceCompat.typedValueCache;
        toolbar.setNavigationIcon(ResourceCompat.DrawableLoader.load(toolbar.getResources(), themeManager.navigationIconRes, getTheme()));
        toolbar.setNavigationOnClickListener(new NavigationClickListener(8, this));
        toolbar.l(R.menu.parted);
        toolbar.setOnMenuItemClickListener(new MenuClickListener(6, this));

        LinearLayout bannerContainer = (LinearLayout) getBinding().banner.bannerContainer;
        Checks.checkNotNullExpressionValue(bannerContainer, "binding.banner.bannerContainer");
        BannerAdHelper.attach(this, bannerContainer);

        // Nothing works without the binary at filesDir/parted. If it is absent, only the error
        // view is shown and no adapter or device picker is set up.
        File pathToPartedBinary = new File(getFilesDir() + "/parted");
        if (pathToPartedBinary.exists()) {
            LazyValue installerInstance = BinaryInstaller.lazyInstance;
            String binaryPath = pathToPartedBinary.toString();
            Checks.checkNotNullExpressionValue(binaryPath, "pathToPartedBinary.toString()");
            BinaryInstaller.prepare(binaryPath);
            // Opened with false, so the picker cannot be dismissed by back or outside touch,
            // because cancelable mirrors this flag.
            showDevicePicker(false);
            getBinding().partitionList.setLayoutManager(new LinearLayoutManager(1));
            getBinding().partitionList.setAdapter(new RecyclerView.e_2() {

                @Override
                public final int c() {
                    // The array is replaced as a whole by loadPartitions, so this count always
                    // reads the latest one.
                    return partitions.length;
                }

                @Override
                public final void j(RecyclerView.b0_2 viewHolder, int index) {
                    ItemPartedBinding binding2 = (ItemPartedBinding) ((DeviceViewHolder) viewHolder).binding;
                    Partition p = partitions[index];
                    // The row position is stored as the tag of main, the view the
                    // PartitionClickListener is attached to.
                    binding2.main.setTag(index);
                    binding2.partId.setText(String.valueOf(p.number));

                    // The name is shown only when a file system was recognised. Otherwise the
                    // "unknown" text is shown in lower case. Locale.ROOT keeps the lowering the
                    // same on every device locale.
                    if (p.fileSystem == null) {
                        String unknown = getString(R.string.unknown);
                        Checks.checkNotNullExpressionValue(unknown, "getString(R.string.unknown)");
                        String lowerCase = unknown.toLowerCase(Locale.ROOT);
                        Checks.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                        binding2.partName.setText(lowerCase);
                    } else {
                        binding2.partName.setText(p.name);
                    }

                    String s = p.fileSystem;
                    if (s == null) {
                        String unsupported = getString(R.string.unsupported);
                        Checks.checkNotNullExpressionValue(unsupported, "getString(R.string.unsupported)");
                        s = unsupported.toLowerCase(Locale.ROOT);
                        Checks.checkNotNullExpressionValue(s, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    }
                    binding2.partFs.setText(s);

                    binding2.partEnd.setText(PathBuilder.builderOf(getString(R.string.end), ": ").append(p.end).toString());
                    binding2.partSize.setText(PathBuilder.builderOf(getString(R.string.size), ": ").append(p.size).toString());
                    binding2.partType.setText(PathBuilder.builderOf(getString(R.string.type), ": ").append(p.type).toString());
                    binding2.partFlags.setText(PathBuilder.builderOf(getString(R.string.flags), ": ").append(p.flags).toString());
                    binding2.partStart.setText(PathBuilder.builderOf(getString(R.string.start), ": ").append(p.start).toString());
                    // Type and flags rows are hidden when the value is null, so the text built for
                    // a null value above is never visible.
                    boolean present = p.type != null;
                    binding2.partType.setVisibility(present ? TextView.VISIBLE : TextView.GONE);
                    binding2.partFlags.setVisibility(p.flags != null ? TextView.VISIBLE : TextView.GONE);
                }

                @Override
                public final RecyclerView.b0_2 k(RecyclerView parent, int viewType) {
                    Checks.checkNotNullParameter(parent, "parent");

                    View root = getLayoutInflater().inflate(R.layout.item_rv_parted, parent, false);
                    int id = R.id.main;
                    LinearLayout main = (LinearLayout) o_2.q(root, id);
                    if (main != null) {
                        id = R.id.partEnd;
                        TextView partEnd = (TextView) o_2.q(root, id);
                        if (partEnd != null) {
                            id = R.id.partFS;
                            TextView partFS = (TextView) o_2.q(root, id);
                            if (partFS != null) {
                                id = R.id.partFlags;
                                TextView partFlags = (TextView) o_2.q(root, id);
                                if (partFlags != null) {
                                    id = R.id.partID;
                                    TextView partID = (TextView) o_2.q(root, id);
                                    if (partID != null) {
                                        id = R.id.partName;
                                        TextView partName = (TextView) o_2.q(root, id);
                                        if (partName != null) {
                                            id = R.id.partSize;
                                            TextView partSize = (TextView) o_2.q(root, id);
                                            if (partSize != null) {
                                                id = R.id.partStart;
                                                TextView partStart = (TextView) o_2.q(root, id);
                                                if (partStart != null) {
                                                    id = R.id.partType;
                                                    TextView partType = (TextView) o_2.q(root, id);
                                                    if (partType != null) {
                                                        // The item layout root must be a MaterialCardView,
                                                        // or this cast throws.
                                                        MaterialCardView rootCard = (MaterialCardView) root;
                                                        ItemPartedBinding binding2 = new ItemPartedBinding(rootCard, main, partEnd, partFS, partFlags, partID, partName, partSize, partStart, partType);
                                                        DeviceViewHolder holder = new DeviceViewHolder<>(binding2);
                                                        ((ItemPartedBinding) holder.binding).main.setOnClickListener(new PartitionClickListener(9, PartedActivity.this));
                                                        return holder;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
                }
            });
        } else {
            new ErrorFallbackView();
            ErrorFallbackView.show(this);
        }
    }

    public final void showDevicePicker(boolean finishOnCancel) {
        // /sys/block is scanned only once per activity. Later calls reuse the list, and each
        // accepted entry name is joined with /dev/block/. If nothing matches, the dialog opens
        // with no items.
        if (devices.length == 0) {
            FileFinder finder = new FileFinder();
            finder.root = "/sys/block";
            finder.recursive = true;
            finder.filter = new NonVirtualDeviceFilter();
            finder.find();
            for (String name : finder.results) {
                devices = ArrayUtils.append(devices, PathBuilder.join("/dev/block/", name));
            }
        }
        AlertBuilder builder = new AlertBuilder(this);
        builder.setTitle(R.string.choose);
        builder.setItems(devices, new DevicePickListener(this, finishOnCancel));
        builder.setNegativeButton(R.string.cancel, new CancelDevicePickListener(this, finishOnCancel));
        builder.params.cancelable = finishOnCancel;
        builder.show();
    }

    @SuppressLint("SetTextI18n") public final void loadPartitions() {
        // Looper.prepare throws if the thread already has a looper, so each load must run on its
        // own fresh worker thread and never on the main thread.
        Looper.prepare();
        // Reset first, so a failed or repeated load never keeps the previous device's partitions.
        partitions = new Partition[0];

        // Any value but 0 means failure. It stays 2 on an unrecognised label or an interrupt.
        int outcome = 2;
        try {
            // Keeps InterruptedException catchable below.
            if (false) {
                throw (InterruptedException) null;
            }
            // Example: "<filesDir>/parted -ms /dev/block/sda u mb  p". The double space comes from
            // the trailing space of buildPartedCommand.
            String cmd = buildPartedCommand() + " p";
            LazyValue lazyInstance = ShellUtils.lazyInstance;
            String output = ShellUtils.exec(cmd, null);
            // No partition table: partitions stays empty and the failure runnable runs.
            if (!StringQueries.contains(output, "unrecognised disk label", false)) {
                List<String> lines = StringQueries.split(output, new String[]{"\n"});

                for (String line : lines) {
                    // Skips the "BYT;" header of parted's machine format. Lines without ":", such
                    // as a trailing blank line, are skipped next.
                    if (StringExtensions.startsWith(line, "BYT")) continue;
                    if (!StringQueries.contains(line, ":", false)) continue;
                    // The line naming the selected device describes the disk, the others are partitions.
                    if (StringQueries.contains(line, devicePath, false)) {
                        // Disk line fields: 2 transport, 3 and 4 logical and physical sector size,
                        // 5 table type, 6 model. Fewer than seven fields throws
                        // IndexOutOfBoundsException, which the catch below does not handle.
                        // Example: model ABC123 on transport sd/mmc with sizes 512 and 4096 gives
                        // "ABC123 (sd/mmc)" and "512B/4096B". An empty devicePath matches every
                        // line here.
                        List<String> parts = StringQueries.split(line, new String[]{":"});
                        String model = parts.get(6) + " (" + parts.get(2) + ")";
                        diskModel = model;
                        // The table type goes into a static shared by all activities, not into
                        // this one.
                        PartedConfig.partitionTableType = parts.get(5);
                        diskSize = parts.get(3) + "B/" + parts.get(4) + "B";
                    } else {
                        Partition[] partitionsArr = partitions;
                        Partition p = new Partition(line);
                        // Partitions keep the order in which parted printed them.
                        partitions = ArrayUtils.append(partitionsArr, p);
                    }
                }
                outcome = 0;
            }
        } catch (InterruptedException ignored) {
        }

        Runnable runnable;
        if (outcome == 0) {
            // Both runnables are posted to the main thread in call order, so
            // PartitionsLoadedRunnable runs before the second one.
            runOnUiThread(new PartitionsLoadedRunnable(this, 0));
            runnable = new z1_2(2, this);
        } else {
            runnable = new androidx.activity.l_2(2, this);
        }
        runOnUiThread(runnable);
        return;
    }

    public final PartedBinding getBinding() {
        return (PartedBinding)binding.getValue();
    }

    public final String buildPartedCommand() {
        File filesDir = getFilesDir();
        // Keeps a trailing space so a parted sub-command can be appended. devicePath and unit go
        // in unquoted, so each must be a single word.
        String cmd = filesDir + "/parted -ms " + devicePath + " u " + unit + " ";
        return cmd;
    }
}
