/*
 * Turns one group id into a list of label and value rows. The sources are build constants, /proc
 * files, network interfaces, battery broadcast extras, Java system properties and getprop output.
 * read switches on the group and uses two helpers: readLines for whole files and properties for
 * filtered getprop lines. A source that fails gives fewer rows instead of an error, so an empty
 * list is a normal result. A row is labelled either by a string resource id or by its raw key
 * text.
 */
package repository;

import android.content.Intent;
import android.net.TrafficStats;
import android.os.BatteryManager;
import android.os.Build;

import com.pridalio.sta.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import items.InfoProperty;

/**
 * Reads the rows of a device-info group (InfoGroup ids). The Android, battery and system-file
 * rows are those of the program's device-info screen, under the same labels.
 */
public final class DeviceInfoRepository {
    /**
     * Runs parallel to systemFileLabels: entry i here belongs with entry i there, so both arrays
     * must keep the same length and order.
     */
    private static final String[] systemFiles = {
            "/proc/buddyinfo", "/system/build.prop", "/proc/devices", "/proc/cpuinfo", "/default.prop",
            "/proc/execdomains", "/proc/filesystems", "/proc/fb", "/system/etc/gps.conf", "/system/etc/hosts",
            "/proc/interrupts", "/proc/bus/input/devices", "/proc/version", "/proc/loadavg", "/proc/locks",
            "/proc/meminfo", "/proc/misc", "/proc/partitions", "/proc/stat", "/proc/swaps"};
    /**
     * Example of the pairing: index 3 pairs /proc/cpuinfo with the cpuInfo label.
     */
    private static final int[] systemFileLabels = {
            R.string.SU_DIA_group_systemFiles_buddyInfo, R.string.SU_DIA_group_systemFiles_buildProperties,
            R.string.SU_DIA_group_systemFiles_characterAndBlockDevices, R.string.SU_DIA_group_systemFiles_cpuInfo,
            R.string.SU_DIA_group_systemFiles_defaultProperties, R.string.SU_DIA_group_systemFiles_executionDomains,
            R.string.SU_DIA_group_systemFiles_fileSystems, R.string.SU_DIA_group_systemFiles_frameBufferDevices,
            R.string.SU_DIA_group_systemFiles_gpsConfig, R.string.SU_DIA_group_systemFiles_hosts,
            R.string.SU_DIA_group_systemFiles_interrupts, R.string.SU_DIA_group_systemFiles_inputDevices,
            R.string.SU_DIA_group_systemFiles_kernelVersion, R.string.SU_DIA_group_systemFiles_loadAverage,
            R.string.SU_DIA_group_systemFiles_lockedFiles, R.string.SU_DIA_group_systemFiles_memoryInformation,
            R.string.SU_DIA_group_systemFiles_miscDrivers, R.string.SU_DIA_group_systemFiles_partitions,
            R.string.SU_DIA_group_systemFiles_statistics, R.string.SU_DIA_group_systemFiles_swapSpaces};

    /** Blocking. batteryIntent is the last battery broadcast (battery group only; may be null). */
    public List<InfoProperty> read(int groupType, Intent batteryIntent) {
        // Each group adds rows in a fixed order, which becomes the display order.
        List<InfoProperty> rows = new ArrayList<>();
        switch (groupType) {
            case 1:
                // Group 1 reads only android.os.Build constants, so it needs no I/O.
                rows.add(new InfoProperty(R.string.SU_DIA_group_android, Build.VERSION.RELEASE));
                rows.add(new InfoProperty(R.string.SU_DIA_group_android_api, String.valueOf(Build.VERSION.SDK_INT)));
                rows.add(new InfoProperty(R.string.SU_DIA_group_android_bootloader, Build.BOOTLOADER));
                rows.add(new InfoProperty(R.string.SU_DIA_group_android_tags, Build.TAGS));
                rows.add(new InfoProperty(R.string.SU_DIA_group_android_incremental, Build.VERSION.INCREMENTAL));
                rows.add(new InfoProperty(R.string.SU_DIA_group_android_id, Build.ID));
                rows.add(new InfoProperty(R.string.SU_DIA_group_android_codeName, Build.VERSION.CODENAME));
                rows.add(new InfoProperty(R.string.SU_DIA_group_android_type, Build.TYPE));
                rows.add(new InfoProperty(R.string.SU_DIA_group_android_user, Build.USER));
                rows.add(new InfoProperty(R.string.SU_DIA_group_android_buildIdentifier, Build.FINGERPRINT));
                rows.add(new InfoProperty(R.string.SU_DIA_group_android_buildId, Build.DISPLAY));
                break;
            case 2:
                // availableProcessors counts the processors this runtime may use, which can change
                // while the app runs.
                rows.add(new InfoProperty(R.string.deviceInfo_cores, String.valueOf(Runtime.getRuntime().availableProcessors())));
                rows.add(new InfoProperty(R.string.SU_DIA_group_android_coreArchitecture, System.getProperty("os.arch")));
                // One row per distinct "key : value" line of /proc/cpuinfo
                Map<String, String> cpuInfo = new LinkedHashMap<>();
                // /proc/cpuinfo repeats its keys for each core. LinkedHashMap keeps the first
                // value of each key in file order, so 8 processor blocks give one "processor" row
                // with value 0.
                for (String line : readLines("/proc/cpuinfo")) {
                    int colon = line.indexOf(':');
                    // colon > 0 skips blank lines and lines that start with ":". The key is
                    // trimmed because cpuinfo pads names with tabs before the colon.
                    if (colon > 0) {
                        String key = line.substring(0, colon).trim();
                        if (!cpuInfo.containsKey(key)) cpuInfo.put(key, line.substring(colon + 1).trim());
                    }
                }
                for (Map.Entry<String, String> entry : cpuInfo.entrySet()) {
                    // These rows use the raw key as their label instead of a resource.
                    rows.add(new InfoProperty(entry.getKey(), entry.getValue()));
                }
                break;
            case 3:
                try {
                    // getNetworkInterfaces can return null when no interface is found.
                    // Collections.list then throws a NullPointerException, which is caught below.
                    for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        StringBuilder addresses = new StringBuilder();
                        for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                            // Addresses are joined with ", ", so two addresses a and b give "a,
                            // b". An interface without addresses gets an empty value.
                            if (addresses.length() > 0) addresses.append(", ");
                            addresses.append(address.getHostAddress());
                        }
                        rows.add(new InfoProperty(networkInterface.getName(), addresses.toString()));
                    }
                } catch (SocketException | NullPointerException ignored) {
                    // No interfaces to list
                }
                // Byte totals since boot, shown raw with a " B" suffix. TrafficStats returns -1
                // (UNSUPPORTED) where the device has no counters.
                rows.add(new InfoProperty(R.string.deviceInfo_received, TrafficStats.getTotalRxBytes() + " B"));
                rows.add(new InfoProperty(R.string.deviceInfo_sent, TrafficStats.getTotalTxBytes() + " B"));
                break;
            case 4:
                // Without a battery broadcast the group stays empty.
                if (batteryIntent != null) {
                    // The value is the raw BatteryManager status code, not text. A missing extra
                    // shows 0.
                    rows.add(new InfoProperty(R.string.status, String.valueOf(batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, 0))));
                    // EXTRA_VOLTAGE is in millivolts, so 4200 becomes "4.2V".
                    rows.add(new InfoProperty(R.string.SU_DIA_group_battery_voltage, (batteryIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f) + "V"));
                    // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 315 becomes "31.5C".
                    rows.add(new InfoProperty(R.string.SU_DIA_group_battery_temperature, (batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f) + "C"));
                    // getStringExtra gives null when the extra is missing, and that null becomes
                    // the row's value.
                    rows.add(new InfoProperty(R.string.SU_DIA_group_battery_technology, batteryIntent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)));
                    // The raw level is shown with a "%" sign, so 87 gives "87%".
                    rows.add(new InfoProperty(R.string.SU_DIA_group_battery_chargePercentage, batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) + "%"));
                }
                break;
            case 5:
                for (int i = 0; i < systemFiles.length; i++) {
                    // Only files that exist get a row, and the row's value is the path, not the
                    // file's content.
                    if (new File(systemFiles[i]).exists()) {
                        rows.add(new InfoProperty(systemFileLabels[i], systemFiles[i]));
                    }
                }
                break;
            case 6:
                // Init services and their states
                rows.addAll(properties("init.svc."));
                break;
            case 7:
                // Properties this runtime does not define are skipped instead of being shown as
                // null.
                String[] keys = {"java.vm.name", "java.vm.version", "java.runtime.version", "java.class.version",
                        "android.openssl.version", "android.zlib.version", "android.icu.library.version",
                        "android.icu.unicode.version", "android.icu.cldr.version"};
                for (String key : keys) {
                    String value = System.getProperty(key);
                    if (value != null) rows.add(new InfoProperty(key, value));
                }
                break;
            case 8:
                // Matches any property whose lowercased name contains "samsung".
                rows.addAll(properties("samsung"));
                break;
            case 9:
                rows.addAll(properties("htc"));
                break;
            default:
                // An unknown group id gives an empty list.
                break;
        }
        return rows;
    }

    /**
     * Reads the whole file into memory line by line. On an IOException the lines read so far are
     * returned, which is none when the file cannot be opened.
     */
    private static List<String> readLines(String path) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) lines.add(line);
        } catch (IOException ignored) {
            // An unreadable file gives no rows
        }
        return lines;
    }

    /** The system properties (getprop) whose name contains part, one row each. */
    private static List<InfoProperty> properties(String part) {
        List<InfoProperty> rows = new ArrayList<>();
        // The two groups capture the key and value inside the brackets of "[key]: [value]". The
        // pattern is anchored to the whole line, so "[a]: [b]" gives a and b.
        Pattern pattern = Pattern.compile("^\\[(.*)]: \\[(.*)]$");
        try {
            // getprop runs as a plain process without root. stderr is merged into stdout, so error
            // lines are read as well, but they fail the pattern and are dropped.
            Process process = new ProcessBuilder("getprop").redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher matcher = pattern.matcher(line);
                    // Only the name is lowercased, so part must be lower case to match, and values
                    // are never searched.
                    if (matcher.matches() && matcher.group(1).toLowerCase().contains(part)) {
                        rows.add(new InfoProperty(matcher.group(1), matcher.group(2)));
                    }
                }
            }
        } catch (IOException ignored) {
            // getprop is not there: no rows
        }
        return rows;
    }
}
