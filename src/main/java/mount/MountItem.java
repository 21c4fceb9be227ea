/*
 * Value type for one mounted file system, built from a text line by fromLine. isReadOnly looks for
 * the exact option token ro. Values such as errors=remount-ro or rootcontext=... do not count.
 */
package mount;

import java.util.Arrays;

/**
 * One line of the mount table: device, mount point, file system type and options.
 */
public final class MountItem {
    public final String device;
    public final String mountPoint;
    public final String type;
    public final String options;

    public MountItem(String device, String mountPoint, String type, String options) {
        this.device = device;
        this.mountPoint = mountPoint;
        this.type = type;
        this.options = options;
    }

    public boolean isReadOnly() {
        return Arrays.asList(options.split(",")).contains("ro");
    }

    /**
     * Parses a line of `mount` ("dev on dir type fs (opts)") or of /proc/mounts ("dev dir fs opts
     * 0 0"); null for anything else.
     */
    public static MountItem fromLine(String line) {
        String text = line.trim();
        int on = text.indexOf(" on ");
        // The search for " type " starts after " on ", so a " type " earlier in the line is
        // ignored. When " on " is missing, on is -1 and the search starts at 0, but the check
        // below still fails.
        int type = text.indexOf(" type ", on + 1);
        if (on > 0 && type > on) {
            int open = text.indexOf(" (", type);
            // Example: "/dev/block/sda1 on /data type ext4 (rw,seclabel)" gives fs "ext4", taken
            // from type+6, which is just past " type ".
            String fs = open > 0 ? text.substring(type + 6, open) : text.substring(type + 6);
            // The options come from between " (" and the final ")", "rw,seclabel" in that example.
            // They are empty when there are no parentheses or the line does not end with ")".
            String options = open > 0 && text.endsWith(")") ? text.substring(open + 2, text.length() - 1) : "";
            return new MountItem(text.substring(0, on), text.substring(on + 4, type), fs, options);
        }
        // /proc/mounts form: "rootfs / rootfs ro 0 0" gives device rootfs, mount point /, type
        // rootfs and options ro. A line with fewer than four fields gives null.
        String[] fields = text.split("\\s+");
        if (fields.length >= 4) return new MountItem(fields[0], fields[1], fields[2], fields[3]);
        return null;
    }
}
