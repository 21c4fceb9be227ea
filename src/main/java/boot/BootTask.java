/*
 * Runs the restore steps that the boot receiver has enabled, one after another on the calling
 * thread. The receiver supplies the preferences, the notification builder and the rgb and gpu
 * helpers. After each step, the shared builder shows the percentage done. Cancellation is checked
 * between steps and between scripts.
 */
package boot;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.pridalio.sta.root.GPUManagerActivity;
import com.pridalio.sta.system.RGBActivity;
import com.pridalio.sta.utils.broadcasts.OnBootCompleted;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import saturation.SaturationViewModel;
import shell.ShellUtils;

/**
 * Re-applies on boot the settings whose "*_boot" preference is on: saturation, the RGB colour
 * matrix, the SD read-ahead, the GPU nodes and the init.d emulation's scripts. The notification's
 * progress follows the steps; the Cancel action (OnBootCompleted.onBootCanceled) stops before the
 * next step.
 */
public final class BootTask implements Runnable {
    public final OnBootCompleted receiver;
    public final Context context;
    public final NotificationCompat.Builder builder;
    public final SharedPreferences sp;
    public final RGBActivity rgb;
    public final GPUManagerActivity gpu;

    public BootTask(OnBootCompleted receiver, Context context, NotificationCompat.Builder builder, SharedPreferences sp,
                    RGBActivity rgb, GPUManagerActivity gpu) {
        this.receiver = receiver;
        this.context = context;
        this.builder = builder;
        this.sp = sp;
        this.rgb = rgb;
        this.gpu = gpu;
    }

    @Override
    public void run() {
        // The order of these adds fixes the order of the work. Disabled features are left out, so
        // progress is shared only among the enabled steps.
        List<Runnable> steps = new ArrayList<>();
        if (receiver.saturationOnBoot) steps.add(this::applySaturation);
        if (receiver.rgbOnBoot) steps.add(this::applyRgb);
        if (receiver.sdcardManagerOnBoot) steps.add(this::applyReadAhead);
        if (receiver.gpuManagerOnBoot) steps.add(this::applyGpu);
        if (receiver.scriptManagerOnBoot) steps.add(this::runInitDScripts);
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        for (int i = 0; i < steps.size(); i++) {
            // The flag is checked before each step, so a step that has already started always
            // finishes. On cancel, the notification is removed and the final OK text is never
            // shown.
            if (OnBootCompleted.onBootCanceled) {
                manager.cancel(receiver.NOTIFICATION_ID);
                return;
            }
            steps.get(i).run();
            // This is an integer percentage; for example, 3 steps show 33, 66 and 100. With no
            // enabled steps the loop never runs, and the notification shows only the OK text.
            int progress = (i + 1) * 100 / steps.size();
            builder.setProgress(100, progress, false).setContentText(progress + "%");
            manager.notify(receiver.NOTIFICATION_ID, builder.build());
        }
        builder.setContentText(context.getString(android.R.string.ok));
        manager.notify(receiver.NOTIFICATION_ID, builder.build());
    }

    /** The value the saturation screen last applied. */
    private void applySaturation() {
        // A fresh view model is built only to reuse its apply. 1.0 is used when no value was
        // saved.
        SaturationViewModel viewModel = new SaturationViewModel();
        viewModel.preferences = sp;
        viewModel.apply(sp.getFloat("saturation_value", 1.0f));
    }

    /** The RGB screen's last profile; rgb has skipPrefs set, so nothing is written back. */
    private void applyRgb() {
        String profile = sp.getString("rgb_lastAppliedProfile", "");
        // An empty or unknown profile name applies nothing.
        switch (profile) {
            case "custom":
                // Any missing channel defaults to maxValue, which is also passed as the fourth
                // argument.
                rgb.applyCustom(sp.getFloat("rgb_lastAppliedValueR", rgb.maxValue), sp.getFloat("rgb_lastAppliedValueG", rgb.maxValue),
                        sp.getFloat("rgb_lastAppliedValueB", rgb.maxValue), rgb.maxValue);
                break;
            case "invert":
                rgb.applyInvert();
                break;
            case "bw":
                rgb.applyBW();
                break;
            case "sepiaBW":
                rgb.applySepiaBW();
                break;
            case "sepia":
                rgb.applySepia();
                break;
            default:
                break;
        }
    }

    /** The booster's nodes (internal memory 179:0, SD card 179:128), from "sdcardManager_readAhead_<index>" in KB. */
    private void applyReadAhead() {
        String[] nodes = {"/sys/devices/virtual/bdi/179:0/read_ahead_kb", "/sys/devices/virtual/bdi/179:128/read_ahead_kb"};
        for (int index = 0; index < nodes.length; index++) {
            // A value of 0 means nothing was saved. Such nodes are left alone, as are nodes
            // missing on this device.
            int value = sp.getInt("sdcardManager_readAhead_" + index, 0);
            if (value > 0 && new File(nodes[index]).exists()) {
                ShellUtils.exec("echo " + value + " > '" + nodes[index] + "'", null);
            }
        }
    }

    /** The GPU manager's governor and clock limits, each kept as "gpum_<node name>". */
    private void applyGpu() {
        // detectGpuPaths must run before the loop because it fills the three node files, and any
        // of them may be null.
        gpu.detectGpuPaths();
        for (File node : new File[]{gpu.governorFile, gpu.minClockFile, gpu.maxClockFile}) {
            // A node that was not found, or has no saved value, is skipped.
            String value = node == null ? null : sp.getString("gpum_" + node.getName(), null);
            if (value != null) {
                ShellUtils.exec("echo '" + value + "' > '" + node.getPath() + "'", null);
            }
        }
    }

    /**
     * Every script of the script manager's emulated init.d folder (FileUtils.basePath + "root/sm/init.d_emulator",
     * basePath being the files folder; unset when BOOT_COMPLETED starts the app), in name order.
     */
    private void runInitDScripts() {
        File[] scripts = new File(context.getFilesDir(), "root/sm/init.d_emulator").listFiles();
        // listFiles gives null when the folder is missing, in which case no script runs.
        if (scripts == null) return;
        // Sorting compares paths character by character, so 10_a runs before 9_b.
        Arrays.sort(scripts);
        for (File script : scripts) {
            // Cancellation is also honoured between scripts, since this single step may run many
            // of them.
            if (OnBootCompleted.onBootCanceled) return;
            // Folders are skipped. Each script runs through sh, so it needs no execute bit.
            if (script.isFile()) ShellUtils.exec("sh '" + script.getPath() + "'", null);
        }
    }
}
