/*
 * Plain holder that IfConfigManager.parse fills, one per interface block; every string starts
 * empty so callers can show it without null checks.
 */
package shell;

/**
 * One network interface as `ifconfig -a` lists it. Fields the listing lacks stay empty.
 */
public final class DeviceInfo {
    /**
     * The first word of the block's unindented header line, e.g. "wlan0".
     */
    public String name = "";
    /** "Link encap" value, e.g. "Ethernet", "Local Loopback" or "UNSPEC". */
    public String linkEncap = "";
    /** "HWaddr" value. */
    public String address = "";
    public String ipv4 = "";
    public String mask = "";
    /** Every "inet6 addr" of the interface, comma-separated. */
    public String ipv6 = "";
    /** The flags line, e.g. "UP BROADCAST RUNNING MULTICAST  MTU:1500  Metric:1". */
    public String extra = "";
    /** "TX bytes" value, e.g. "921207 (899.6 KiB)". */
    public String txBytes = "";
    /** Whether the flags include UP. */
    public boolean up;
}
