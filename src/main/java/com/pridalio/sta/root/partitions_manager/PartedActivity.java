/*
 * Lets the user pick a block device and shows its partition table as read from a parted binary
 * kept in the app's files directory. onCreate applies the theme, inflates the layout, installs the
 * binary and, if the binary is present, opens the device picker and attaches a list adapter.
 * PartitionLoadCallback stores the picked entry of devices in devicePath and then calls
 * loadPartitions on a worker thread. loadPartitions runs `parted -ms <device> u <unit> p` and
 * parses the colon-separated output. It fills diskModel, diskSize and the partitions array that
 * the adapter reads, then posts PartitionsLoadedRunnable codes back to the UI thread. devicePath
 * must therefore be set before loadPartitions runs.
 */
package com.pridalio.sta.root.partitions_manager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import actions.MenuClickListener;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pridalio.sta.R;

import common.DeviceViewHolder;

import config.PartedConfig;

import common.AppGlobals;

import core.BinaryInstaller;

import com.pridalio.sta.databinding.BannerBinding;
import com.pridalio.sta.databinding.ItemPartedBinding;
import com.pridalio.sta.databinding.PartedBinding;

import fallback.ErrorFallbackView;

import java.io.File;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import listeners.PartitionClickListener;

import navigation.NavigationClickListener;

import partitions.CancelDevicePickListener;
import partitions.DevicePickListener;
import partitions.Partition;
import partitions.PartitionsLoadedRunnable;

import ads.BannerAdHelper;

import shell.ShellUtils;

import system.FileFinder;

public final class PartedActivity extends AppCompatActivity {
    public final String partedVersion;
    public final BannerAdHelper adManager;
    /**
     * Created on first getBinding call, which happens in onCreate.
     */
    public final Lazy binding;
    /**
     * Stays empty until a device is picked. It goes into the parted command and also identifies
     * the disk line in the output.
     */
    public String devicePath;
    public String diskModel;
    public final Lazy diskSettings;
    public String diskSize;
    /**
     * Replaced as a whole, never changed in place: loadPartitions resets it and then grows it one
     * copy at a time.
     */
    public Partition[] partitions;
    /**
     * Filled by the first showDevicePicker scan and reused on later calls, as long as that scan
     * found something.
     */
    public String[] devices;
    public final AppGlobals themeManager;
    /**
     * Passed to parted's u command, so every size and offset in the output is in this unit.
     */
    public String unit;
    public static final int RESULT_OK = 0;

    public PartedActivity() {
        unit = "mb";
        devicePath = "";
        diskSize = "";
        diskModel = "";

        themeManager = AppGlobals.Companion.getInstance();
        diskSettings = LazyKt.lazy(DiskSettingsFactory.INSTANCE);
        adManager = new BannerAdHelper();
        partitions = new Partition[0];
        devices = new String[0];
        partedVersion = "GNU Parted 3.3";
        // Each required child is looked up in order, and id always holds the last ID tried. The
        // first view that is missing reaches the throw below with its resource name, for example a
        // layout without R.id.toolbar fails naming toolbar.
        binding = LazyKt.lazy(() -> {
            View root = getLayoutInflater().inflate(R.layout.parted, null, false);
            int id = R.id.banner;
            View bannerContainer = ViewBindings.findChildViewById(root, id);
            if (bannerContainer != null) {
                BannerBinding bannerBinding = BannerBinding.bind(bannerContainer);
                id = R.id.binaryVersion;
                TextView binaryVersion = (TextView) ViewBindings.findChildViewById(root, id);
                if (binaryVersion != null) {
                    id = R.id.blockPath;
                    TextView blockPath = (TextView) ViewBindings.findChildViewById(root, id);
                    if (blockPath != null) {
                        id = R.id.list;
                        RecyclerView partitionList = (RecyclerView) ViewBindings.findChildViewById(root, id);
                        if (partitionList != null) {
                            id = R.id.memoryModel;
                            TextView memoryModel = (TextView) ViewBindings.findChildViewById(root, id);
                            if (memoryModel != null) {
                                id = R.id.partitionTableType;
                                TextView partitionTableType = (TextView) ViewBindings.findChildViewById(root, id);
                                if (partitionTableType != null) {
                                    id = R.id.sectorSize;
                                    TextView sectorSize = (TextView) ViewBindings.findChildViewById(root, id);
                                    if (sectorSize != null) {
                                        id = R.id.toolbar;
                                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, id);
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
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        });
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the theme is set before any view is
        // inflated.
        themeManager.applyTheme(this);
        super.onCreate(savedInstanceState);
        // First use of the lazy binding, which inflates the layout here.
        setContentView(getBinding().root);

        PartedBinding binding = getBinding();
        MaterialToolbar toolbar = binding.toolbar;
        toolbar.setTitle("Parted");
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(toolbar.getResources(), themeManager.navigationIconRes, getTheme()));
        toolbar.setNavigationOnClickListener(new NavigationClickListener(8, this));
        toolbar.inflateMenu(R.menu.parted);
        toolbar.setOnMenuItemClickListener(new MenuClickListener(6, this));

        LinearLayout bannerContainer = getBinding().banner.bannerContainer;
        Intrinsics.checkNotNullExpressionValue(bannerContainer, "binding.banner.bannerContainer");
        BannerAdHelper.load(this, bannerContainer);

        // Nothing works without the binary at filesDir/parted. If it is absent, only the error
        // view is shown and no adapter or device picker is set up.
        // The binary is copied there from the device the first time (when the device has one).
        BinaryInstaller.install(this, "parted");
        File pathToPartedBinary = new File(getFilesDir() + "/parted");
        if (pathToPartedBinary.exists()) {
            String binaryPath = pathToPartedBinary.toString();
            Intrinsics.checkNotNullExpressionValue(binaryPath, "pathToPartedBinary.toString()");
            BinaryInstaller.prepare(binaryPath);
            // With false, the picker dialog cannot be dismissed by back press or an outside tap.
            showDevicePicker(false);
            getBinding().partitionList.setLayoutManager(new LinearLayoutManager(this));
            // The adapter reads the activity's partitions field on every call, so it always sees
            // the array that loadPartitions assigned last.
            getBinding().partitionList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {

                @Override
                public final int getItemCount() {
                    return partitions.length;
                }

                @Override
                public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
                    ItemPartedBinding binding2 = (ItemPartedBinding) ((DeviceViewHolder) viewHolder).binding;
                    Partition p = partitions[index];
                    // Stores the row position on the clickable view that gets the
                    // PartitionClickListener in onCreateViewHolder.
                    binding2.main.setTag(index);
                    binding2.partID.setText(String.valueOf(p.number));

                    // A partition without a name shows the "unknown" text in lower case. Locale.ROOT
                    // keeps the lowering the same on every device locale.
                    if (p.name == null) {
                        String unknown = getString(R.string.unknown);
                        Intrinsics.checkNotNullExpressionValue(unknown, "getString(R.string.unknown)");
                        String lowerCase = unknown.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                        binding2.partName.setText(lowerCase);
                    } else {
                        binding2.partName.setText(p.name);
                    }

                    // A null file system shows the lower-cased "unsupported" text, lowered in the
                    // same way as the name above.
                    String s = p.fileSystem;
                    if (s == null) {
                        String unsupported = getString(R.string.unsupported);
                        Intrinsics.checkNotNullExpressionValue(unsupported, "getString(R.string.unsupported)");
                        s = unsupported.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(s, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    }
                    binding2.partFS.setText(s);

                    // Each label is followed by ": " and the raw value, so an end of 100MB shows
                    // as "End: 100MB". A null value is appended as the text "null".
                    binding2.partEnd.setText(new StringBuilder(getString(R.string.end)).append(": ").append(p.end).toString());
                    binding2.partSize.setText(new StringBuilder(getString(R.string.size)).append(": ").append(p.size).toString());
                    binding2.partType.setText(new StringBuilder(getString(R.string.type)).append(": ").append(p.type).toString());
                    binding2.partFlags.setText(new StringBuilder(getString(R.string.flags)).append(": ").append(p.flags).toString());
                    binding2.partStart.setText(new StringBuilder(getString(R.string.start)).append(": ").append(p.start).toString());
                    // The type and flags rows are hidden when null, so the "null" text written
                    // above never shows for them.
                    boolean present = p.type != null;
                    binding2.partType.setVisibility(present ? TextView.VISIBLE : TextView.GONE);
                    binding2.partFlags.setVisibility(p.flags != null ? TextView.VISIBLE : TextView.GONE);
                }

                @Override
                public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    Intrinsics.checkNotNullParameter(parent, "parent");

                    // Same lookup pattern as the activity binding: the first missing child throws
                    // with its resource name, and the root is cast to MaterialCardView.
                    View root = getLayoutInflater().inflate(R.layout.item_rv_parted, parent, false);
                    int id = R.id.main;
                    LinearLayout main = (LinearLayout) ViewBindings.findChildViewById(root, id);
                    if (main != null) {
                        id = R.id.partEnd;
                        TextView partEnd = (TextView) ViewBindings.findChildViewById(root, id);
                        if (partEnd != null) {
                            id = R.id.partFS;
                            TextView partFS = (TextView) ViewBindings.findChildViewById(root, id);
                            if (partFS != null) {
                                id = R.id.partFlags;
                                TextView partFlags = (TextView) ViewBindings.findChildViewById(root, id);
                                if (partFlags != null) {
                                    id = R.id.partID;
                                    TextView partID = (TextView) ViewBindings.findChildViewById(root, id);
                                    if (partID != null) {
                                        id = R.id.partName;
                                        TextView partName = (TextView) ViewBindings.findChildViewById(root, id);
                                        if (partName != null) {
                                            id = R.id.partSize;
                                            TextView partSize = (TextView) ViewBindings.findChildViewById(root, id);
                                            if (partSize != null) {
                                                id = R.id.partStart;
                                                TextView partStart = (TextView) ViewBindings.findChildViewById(root, id);
                                                if (partStart != null) {
                                                    id = R.id.partType;
                                                    TextView partType = (TextView) ViewBindings.findChildViewById(root, id);
                                                    if (partType != null) {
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
            // Shown in place of the adapter and picker when the binary could not be placed.
            new ErrorFallbackView();
            ErrorFallbackView.show(this);
        }
    }

    /**
     * finishOnCancel is passed to both dialog listeners and also decides whether the dialog itself
     * can be cancelled.
     */
    public final void showDevicePicker(boolean finishOnCancel) {
        // Scans only while devices is empty, so a scan that finds nothing is repeated on the next
        // call, and the dialog then shows an empty list.
        if (devices.length == 0) {
            FileFinder finder = new FileFinder();
            finder.root = "/sys/block";
            finder.recursive = true;
            finder.filter = new NonVirtualDeviceFilter();
            finder.find();
            for (String name : finder.results) {
                // Every accepted /sys/block entry becomes a /dev/block path, so sda becomes
                // /dev/block/sda. Each add creates a new array.
                devices = ArraysKt.plus(devices, "/dev/block/" + name);
            }
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(R.string.choose);
        builder.setItems(devices, new DevicePickListener(this, finishOnCancel));
        builder.setNegativeButton(R.string.cancel, new CancelDevicePickListener(this, finishOnCancel));
        builder.setCancelable(finishOnCancel);
        builder.show();
    }

    /**
     * Blocks on the shell call, so it runs on a worker thread (PartitionLoadCallback.onRun).
     * Looper.prepare throws if the thread already has a Looper, so it can run only once per
     * thread.
     */
    @SuppressLint("SetTextI18n") public final void loadPartitions() {
        Looper.prepare();
        // Clears earlier results, so a failed load leaves no stale rows.
        partitions = new Partition[0];

        // 2 marks failure and becomes 0 only when parsing finishes.
        int outcome = 2;
        try {
            // Keeps InterruptedException catchable below.
            if (false) {
                throw (InterruptedException) null;
            }
            // With device /dev/block/sda this gives "<filesDir>/parted -ms /dev/block/sda u mb
            // p", with two spaces before p.
            String cmd = buildPartedCommand() + " p";
            // A null result becomes the text "null". It has no colon, so it yields zero partitions
            // and still counts as success.
            String output = String.valueOf(ShellUtils.exec(cmd, null));
            // A disk with no readable partition table skips parsing, and outcome stays 2.
            if (!StringsKt.contains(output, "unrecognised disk label", false)) {
                List<String> lines = StringsKt.split(output, new String[]{"\n"}, false, 0);

                for (String line : lines) {
                    // Skips the header line of parted's machine-readable output, which starts with
                    // BYT.
                    if (StringsKt.startsWith(line, "BYT", false)) continue;
                    // Skips blank lines and any other line without a field separator.
                    if (!StringsKt.contains(line, ":", false)) continue;
                    // The line naming the selected device describes the disk, the others are partitions.
                    if (StringsKt.contains(line, devicePath, false)) {
                        // Disk line fields: 2 transport, 3 and 4 logical and physical sector size,
                        // 5 table type, 6 model. Fewer than seven fields (an error line naming the
                        // device) throws IndexOutOfBoundsException, which the catch below turns into
                        // a failed load.
                        // Example: model ABC123 on transport sd/mmc with sizes 512 and 4096 gives
                        // "ABC123 (sd/mmc)" and "512B/4096B". An empty devicePath matches every
                        // line here.
                        List<String> parts = StringsKt.split(line, new String[]{":"}, false, 0);
                        String model = parts.get(6) + " (" + parts.get(2) + ")";
                        diskModel = model;
                        PartedConfig.partitionTableType = parts.get(5);
                        diskSize = parts.get(3) + "B/" + parts.get(4) + "B";
                    } else {
                        Partition[] partitionsArr = partitions;
                        // Every other colon line becomes one Partition, added in output order.
                        Partition p = new Partition(line);
                        partitions = ArraysKt.plus(partitionsArr, p);
                    }
                }
                outcome = 0;
            }
        } catch (InterruptedException | IndexOutOfBoundsException ignored) {
        }

        Runnable runnable;
        // On success, codes 0 and then 1 are posted in that order; on failure, only code 2 is
        // posted. Both are queued from the worker thread, so they run on the UI thread after this
        // method.
        if (outcome == 0) {
            runOnUiThread(new PartitionsLoadedRunnable(this, 0));
            runnable = new PartitionsLoadedRunnable(this, 1);
        } else {
            runnable = new PartitionsLoadedRunnable(this, 2);
        }
        runOnUiThread(runnable);
        return;
    }

    /**
     * The first call triggers the lazy inflation, and later calls return the same binding.
     */
    public final PartedBinding getBinding() {
        return (PartedBinding)binding.getValue();
    }

    /**
     * Ends with a space so a parted subcommand can be appended. An empty devicePath gives
     * "<filesDir>/parted -ms  u mb ".
     */
    public final String buildPartedCommand() {
        File filesDir = getFilesDir();
        String cmd = filesDir + "/parted -ms " + devicePath + " u " + unit + " ";
        return cmd;
    }
}
