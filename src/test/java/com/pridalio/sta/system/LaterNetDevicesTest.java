/*
 * Robolectric tests for the network devices screen, whose ifConfigManager holds devicesArray and
 * whose list shows one row per entry, each with a summary and a status switch. With root, a row
 * click toggles the interface through the shell, which Device.state("ifconfig") records, and it
 * flips the entry's up flag. Without root, the toolbar menu is empty and clicks leave the recorded
 * state unchanged. The second test turns ShellUtils' rooted flag off and restores it in finally,
 * so later tests run rooted again.
 */
package com.pridalio.sta.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.pridalio.sta.Device;
import com.pridalio.sta.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shell.DeviceInfo;
import shell.LaterIfConfigManagerTest;
import shell.ShellUtils;

/**
 * V15 network devices: the list comes from the stand-in's `ifconfig -a`; a row click takes the interface down and
 * up again through the root shell.
 */
@RunWith(RobolectricTestRunner.class)
public class LaterNetDevicesTest {

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    /**
     * Scrolls, then measures and lays out the list at 1080 by 20000, so the row at position is
     * bound and its view holder is not null. It is called again after each click to get the row as
     * it has just been rebound.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void rowClickTakesLoopbackDownAndUp() throws Exception {
        NetDevicesManagerActivity activity = Robolectric.buildActivity(NetDevicesManagerActivity.class).setup().get();
        RecyclerView list = activity.devicesList();
        // Stays -1 if no entry is named "lo"; if several match, the loop keeps the last one.
        int lo = -1;
        for (int i = 0; i < activity.ifConfigManager().devicesArray.size(); i++)
            if (activity.ifConfigManager().devicesArray.get(i).name.equals("lo")) lo = i;
        assertTrue(lo >= 0);
        // The adapter shows exactly one row per parsed entry.
        assertEquals(activity.ifConfigManager().devicesArray.size(), list.getAdapter().getItemCount());

        View row = row(list, lo);
        DeviceInfo loopback = activity.ifConfigManager().devicesArray.get(lo);
        assertFalse(loopback.ipv4.isEmpty());
        assertTrue(((TextView) row.findViewById(R.id.summary)).getText().toString().contains("IPv4: " + loopback.ipv4));
        // Loopback starts up, so its switch is checked.
        assertTrue(((SwitchMaterial) row.findViewById(R.id.deviceStatus)).isChecked());

        row.performClick();
        assertTrue(Device.state("ifconfig").contains("lo down"));
        assertFalse(activity.ifConfigManager().devicesArray.get(lo).up);
        // The row is fetched again because the click changes the entry and the row is then
        // rebound.
        assertFalse(((SwitchMaterial) row(list, lo).findViewById(R.id.deviceStatus)).isChecked());

        row(list, lo).performClick();
        assertTrue(Device.state("ifconfig").contains("lo up"));
        assertTrue(activity.ifConfigManager().devicesArray.get(lo).up);
    }

    @Test
    public void withoutRootRowsAreReadOnlyAndSummaryFollowsTheFields() throws Exception {
        // Turned off before the activity is built, so the screen is created without root.
        ShellUtils.setRooted(false);
        try {
            NetDevicesManagerActivity activity = Robolectric.buildActivity(NetDevicesManagerActivity.class).setup().get();
            assertEquals(0, activity.bindingLazy.getValue().toolbar.getMenu().size());
            // Replaces the entries with a fixed listing; notifyDataSetChanged makes the list
            // rebind its rows with them.
            activity.ifConfigManager().parse(LaterIfConfigManagerTest.LISTING);
            activity.devicesList().getAdapter().notifyDataSetChanged();
            // Recorded before the click, so the test can show that the click ran no command.
            String before = Device.state("ifconfig");

            View wlan = row(activity.devicesList(), 0);
            // The summary lists link type, address, IPv4, mask, the IPv6 addresses joined with ",
            // ", the flag line and TX bytes, one per line.
            assertEquals("Link encap: Ethernet\nAddress: 00:11:22:33:44:55\nIPv4: 192.0.2.7\nMask: 255.255.255.0\n"
                    + "IPv6: fe80::211:22ff:fe33:4455/64, 2001:db8::7/64\nUP BROADCAST RUNNING MULTICAST  MTU:1500  Metric:1\n"
                    + "TX bytes: 2048 (2.0 KiB)", ((TextView) wlan.findViewById(R.id.summary)).getText().toString());
            View rmnet = row(activity.devicesList(), 1);
            // Fields missing from the listing for this entry are left out of its summary.
            assertEquals("Link encap: unknown\nPOINTOPOINT NOARP MULTICAST  MTU:1500  Metric:1\nTX bytes: 0 (0.0 B)",
                    ((TextView) rmnet.findViewById(R.id.summary)).getText().toString());
            assertFalse(rmnet.findViewById(R.id.deviceStatus).isEnabled());
            rmnet.performClick();
            assertEquals(before, Device.state("ifconfig"));
        } finally {
            // Restores root even when an assertion fails, so later tests are not affected.
            ShellUtils.setRooted(true);
        }
    }
}
