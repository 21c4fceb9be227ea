/*
 * Runs ifconfig -a without root and turns its text into DeviceInfo records. load runs the process
 * and feeds its output to parse. parse walks the lines, starts a new record at each unindented
 * line and fills fields from regexes on the indented lines that follow. loaded and ready report
 * the run and its result to callers reading devicesArray.
 */
package shell;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Network interfaces from `ifconfig -a`, in the layout the phone's ifconfig prints ("Link encap:",
 * "HWaddr", "inet addr:", "Mask:", "inet6 addr:", "TX bytes:"). Listing needs no root.
 */
public final class IfConfigManager {
    /**
     * Captures the encap text lazily up to HWaddr, two spaces or the line end, so "Link
     * encap:Local Loopback" keeps its inner single space.
     */
    private static final Pattern LINK_ENCAP = Pattern.compile("Link encap:(.+?)(?:\\s+HWaddr|\\s{2,}|$)");
    private static final Pattern HW_ADDRESS = Pattern.compile("HWaddr (\\S+)");
    private static final Pattern IPV4 = Pattern.compile("inet addr:(\\S+)");
    private static final Pattern MASK = Pattern.compile("Mask:(\\S+)");
    private static final Pattern IPV6 = Pattern.compile("inet6 addr: ?(\\S+)");
    /**
     * The bracketed size is optional, so a bare count such as "0" still matches.
     */
    private static final Pattern TX_BYTES = Pattern.compile("TX bytes:(\\d+(?: \\([^)]*\\))?)");

    /** Set when ifconfig ran and exited normally. */
    public boolean loaded;
    /** Set when the listing held at least one interface. */
    public boolean ready;
    public final ArrayList<DeviceInfo> devicesArray = new ArrayList<>();

    /** Runs `ifconfig -a` and parses it; every caller passes null. */
    public void load(Object ignored) {
        String output = null;
        try {
            Process process = new ProcessBuilder("ifconfig", "-a").redirectErrorStream(true).start();
            output = read(process.getInputStream());
            // The output is read to the end before waitFor, so a long listing cannot fill the pipe
            // and stall the process.
            loaded = process.waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            loaded = false;
        }
        // On failure parse gets an empty string, which clears devicesArray and leaves ready false.
        parse(loaded ? output : "");
    }

    /** Replaces devicesArray with the interfaces of an `ifconfig -a` listing. */
    public void parse(String output) {
        devicesArray.clear();
        DeviceInfo device = null;
        for (String line : output.split("\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            // An unindented line opens a new interface; indented lines before the first one are
            // skipped.
            if (!Character.isWhitespace(line.charAt(0))) {
                device = new DeviceInfo();
                device.name = line.split("\\s+")[0];
                devicesArray.add(device);
            } else if (device == null) {
                continue;
            }
            Matcher m;
            if ((m = LINK_ENCAP.matcher(line)).find()) device.linkEncap = m.group(1).trim();
            if ((m = HW_ADDRESS.matcher(line)).find()) device.address = m.group(1);
            if ((m = IPV4.matcher(line)).find()) device.ipv4 = m.group(1);
            if ((m = MASK.matcher(line)).find()) device.mask = m.group(1);
            if ((m = IPV6.matcher(line)).find()) {
                device.ipv6 = device.ipv6.isEmpty() ? m.group(1) : device.ipv6 + ", " + m.group(1);
            }
            if ((m = TX_BYTES.matcher(line)).find()) device.txBytes = m.group(1);
            // Only the flags line holds "MTU:". Padding it with spaces lets " UP " match a flag at
            // either end without matching a longer word that starts with UP.
            if (line.contains("MTU:")) {
                device.extra = line.trim();
                device.up = (" " + device.extra + " ").contains(" UP ");
            }
        }
        ready = !devicesArray.isEmpty();
    }

    private static String read(InputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        byte[] buffer = new byte[4096];
        int n;
        // Stops at the end of the stream (-1); read blocks until at least one byte arrives, so it
        // does not return 0 here.
        while ((n = in.read(buffer)) > 0) {
            text.append(new String(buffer, 0, n));
        }
        return text.toString();
    }
}
