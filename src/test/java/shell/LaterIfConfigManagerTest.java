/*
 * Feeds IfConfigManager.parse a fixed two-interface listing and checks the ready flag, the device
 * list and each DeviceInfo field. It then parses an empty string on the same manager.
 */
package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The `ifconfig -a` parser of the network-devices screen: fields of each interface, several inet6 addresses,
 * the UP flag, an interface with no hardware address, and a listing with no interface.
 */
public class LaterIfConfigManagerTest {

    /**
     * Blocks are split by a blank line and start with the interface name at column zero. wlan0
     * carries every field, while rmnet0 has no HWaddr or inet line and no UP flag.
     */
    public static final String LISTING = "wlan0     Link encap:Ethernet  HWaddr 00:11:22:33:44:55\n"
            + "          inet addr:192.0.2.7  Bcast:192.0.2.255  Mask:255.255.255.0\n"
            + "          inet6 addr: fe80::211:22ff:fe33:4455/64 Scope:Link\n"
            + "          inet6 addr: 2001:db8::7/64 Scope:Global\n"
            + "          UP BROADCAST RUNNING MULTICAST  MTU:1500  Metric:1\n"
            + "          RX bytes:100 (100.0 B)  TX bytes:2048 (2.0 KiB)\n"
            + "\n"
            + "rmnet0    Link encap:UNSPEC\n"
            + "          POINTOPOINT NOARP MULTICAST  MTU:1500  Metric:1\n"
            + "          RX bytes:0 (0.0 B)  TX bytes:0 (0.0 B)\n";

    @Test
    public void parsesEachInterfaceAndRefusesAnEmptyListing() {
        IfConfigManager manager = new IfConfigManager();
        manager.parse(LISTING);
        assertTrue(manager.ready);
        assertEquals(2, manager.devicesArray.size());
        DeviceInfo wlan = manager.devicesArray.get(0);
        assertEquals("wlan0", wlan.name);
        assertEquals("Ethernet", wlan.linkEncap);
        assertEquals("00:11:22:33:44:55", wlan.address);
        assertEquals("192.0.2.7", wlan.ipv4);
        assertEquals("255.255.255.0", wlan.mask);
        // Both inet6 lines, joined in listing order with a comma and a space.
        assertEquals("fe80::211:22ff:fe33:4455/64, 2001:db8::7/64", wlan.ipv6);
        // The value after TX bytes: keeps its parenthesised size.
        assertEquals("2048 (2.0 KiB)", wlan.txBytes);
        assertTrue(wlan.up);
        DeviceInfo rmnet = manager.devicesArray.get(1);
        assertEquals("UNSPEC", rmnet.linkEncap);
        // Missing fields come out as empty strings, not null.
        assertEquals("", rmnet.address);
        assertEquals("", rmnet.ipv4);
        assertFalse(rmnet.up);

        // The same manager is reused, so parse must drop the earlier devices and clear ready
        // rather than add to them.
        manager.parse("");
        assertFalse(manager.ready);
        assertTrue(manager.devicesArray.isEmpty());
    }
}
