/*
 * Samples the GPU nodes held by GPUManagerActivity on the timer thread and hands the readings to
 * the UI thread in one posted block. A null node or a failed read leaves its view as it was. Clock
 * texts go through megahertz and load texts through load, and the load percent is appended to the
 * graph, which keeps a fixed window of points.
 */
package gpu;

import com.pridalio.sta.databinding.GpuManagerBinding;
import com.pridalio.sta.root.GPUManagerActivity;
import com.pridalio.sta.utils.ui.Graph;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.TimerTask;

/**
 * The GPU manager's refresh, every second: current frequency, load (also drawn in the graph,
 * newest value last), temperature, limits and governor, from the nodes detectGpuPaths found.
 */
public final class RefreshTask extends TimerTask {
    /**
     * Number of load samples the graph keeps; older samples are dropped from the front.
     */
    private static final int GRAPH_POINTS = 25;
    private final GPUManagerActivity activity;

    public RefreshTask(GPUManagerActivity activity) {
        this.activity = activity;
    }

    /** A node's text without its newline; null when it is absent or unreadable. */
    static String read(File node) {
        if (node == null) return null;
        try {
            // Any exception, such as a missing file or denied permission, becomes null, which run
            // treats as "leave this view unchanged".
            return kotlin.io.FilesKt.readText(node, StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return null;
        }
    }

    /** A frequency in MHz: nodes give Hz (kgsl, devfreq) or already MHz. */
    static String megahertz(String value) {
        try {
            long hz = Long.parseLong(value.split("\\s+")[0]);
            // Values of a million or more are taken as Hz and cut to whole MHz, so 585000000 gives
            // "585 MHz"; smaller ones stay as they are, so "585" also gives "585 MHz". Unparseable
            // text is returned unchanged.
            return (hz >= 1000000 ? hz / 1000000 : hz) + " MHz";
        } catch (RuntimeException e) {
            return value;
        }
    }

    /** The load in %: "busy total" (kgsl gpubusy) or a percentage ("45 %"). */
    static int load(String value) {
        try {
            String[] parts = value.replace("%", "").trim().split("\\s+");
            if (parts.length >= 2) {
                long total = Long.parseLong(parts[1]);
                // Two numbers are busy and total: "1200 4800" gives 1200 * 100 / 4800 = 25. A zero
                // total yields 0 instead of dividing by zero.
                return total == 0 ? 0 : (int) (Long.parseLong(parts[0]) * 100 / total);
            }
            // One number is already a percentage: "45 %" becomes "45" once the % is removed,
            // giving 45.
            return Integer.parseInt(parts[0]);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    public void run() {
        String clock = read(activity.clockFile);
        String busy = read(activity.gpuBusyFile);
        String temp = read(activity.tempFile);
        String governor = read(activity.governorFile);
        String min = read(activity.minClockFile);
        String max = read(activity.maxClockFile);
        activity.runOnUiThread(() -> {
            GpuManagerBinding binding = activity.getBinding();
            if (clock != null) binding.freq.setText(megahertz(clock));
            // Without a load reading the graph still gets a 0 point on each tick, so it keeps
            // scrolling.
            int percent = busy == null ? 0 : load(busy);
            if (busy != null) binding.percentOfUsage.setText(percent + " %");
            if (temp != null) {
                String degrees = temp;
                try {
                    long value = Long.parseLong(temp);
                    // Readings of 1000 or more are taken as millidegrees, so 45000 shows 45;
                    // non-numeric text is shown as read.
                    degrees = String.valueOf(value >= 1000 ? value / 1000 : value);
                } catch (NumberFormatException ignored) {
                }
                binding.temp.setText(activity.temperatureLabel.getValue() + degrees + " \u00b0C");
            }
            if (governor != null) binding.governor.setText(governor);
            if (min != null) binding.minFreq.setText(megahertz(min));
            if (max != null) binding.maxFreq.setText(megahertz(max));
            Graph graph = binding.graph;
            graph.values.add(percent);
            while (graph.values.size() > GRAPH_POINTS) graph.values.remove(0);
            // Cycles the grid offset through 1, 2, 3 and 4 (4 becomes 1), so the grid shifts one
            // step per sample.
            graph.gridOffset = graph.gridOffset % 4 + 1;
            graph.invalidate();
        });
    }
}
