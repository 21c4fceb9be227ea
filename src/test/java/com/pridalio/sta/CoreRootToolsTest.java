/*
 * Robolectric tests of five Root manager rows that act on files and mounts: erasing the Dalvik
 * cache, the SD-card write row that edits platform.xml, remounting /system, resetting battery
 * stats, and fstrim. Each test starts from CoreScreen.rootManager and saves the paths it changes
 * with CoreScreen.keep. It writes its input files with CoreScreen.lay and restores the saved paths
 * with putBack in a finally block, so files from one test do not reach the next. Dialogs are
 * answered in the order the row shows them, and results are read back from the file system or from
 * the reboot, mount and trim logs that Device.state returns.
 */
package com.pridalio.sta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pridalio.sta.root.StartFSTrimActivity;
import com.pridalio.sta.tools.FileUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

/**
 * Erase Dalvik cache, SD-card write fix, remount /system, battery stats reset, fstrim: each from
 * its row in the Root manager category, checked on the phone stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRootToolsTest {

    /**
     * The file the SD-card row edits; its .bak is the copy the row may write beside it.
     */
    static final String PLATFORM = "/system/etc/permissions/platform.xml";
    /**
     * The WRITE_EXTERNAL_STORAGE permission with its two groups; the row is expected to add a
     * media_rw group line right after them, before the closing tag.
     */
    static final String WRITE_BLOCK = "    <permission name=\"android.permission.WRITE_EXTERNAL_STORAGE\" >\n"
            + "        <group gid=\"sdcard_r\" />\n        <group gid=\"sdcard_rw\" />\n";
    /**
     * platform.xml as it is before the SD-card row runs: WRITE_BLOCK plus one other permission; it
     * is both the input and the expected backup.
     */
    static final String STOCK = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<permissions>\n" + WRITE_BLOCK
            + "    </permission>\n\n    <permission name=\"android.permission.INTERNET\" >\n        <group gid=\"inet\" />\n"
            + "    </permission>\n</permissions>";

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    @Test
    public void eraseDalvikCacheWithAndWithoutAppCaches() throws Exception {
        MainActivity main = CoreScreen.rootManager();
        // The whole dalvik-cache tree is saved, because both passes leave it empty.
        Map<String, byte[]> kept = CoreScreen.keep("/data/dalvik-cache");
        CoreScreen.lay("/data/dalvik-cache/arm64/system@framework@boot.oat", "oat");
        CoreScreen.lay("/data/dalvik-cache/arm64/data@app@one.apk@classes.dex", "dex");
        // App caches of two packages; only the second pass, which leaves the check box alone,
        // empties them.
        CoreScreen.lay("/data/data/com.example.one/cache/a.tmp", "a");
        CoreScreen.lay("/data/data/com.example.two/cache/b.tmp", "b");
        try {
            CoreScreen.clickRow(main, R.string.RM_opt_b_erase_dc);
            AlertDialog ask = CoreScreen.dialog();
            assertEquals(main.getString(R.string.ad_msg_erase_dalvik), CoreScreen.message(ask));
            // Unchecking this box limits the first pass to the Dalvik cache, so b.tmp survives.
            CoreScreen.view(ask, CheckBox.class, R.string.RM_ch_rae).setChecked(false);
            CoreScreen.press(ask, DialogInterface.BUTTON_POSITIVE);
            // The result is an empty array, not null: the directory stays and only its contents
            // go, including the arm64 folder.
            assertArrayEquals(new String[0], new File("/data/dalvik-cache").list());
            assertTrue(new File("/data/data/com.example.two/cache/b.tmp").exists());

            CoreScreen.lay("/data/dalvik-cache/arm64/system@framework@boot.art", "art");
            CoreScreen.clickRow(main, R.string.RM_opt_b_erase_dc);
            // This time the box is left as the dialog sets it, and the app caches are emptied too.
            CoreScreen.press(CoreScreen.dialog(), DialogInterface.BUTTON_POSITIVE);
            assertArrayEquals(new String[0], new File("/data/dalvik-cache").list());
            assertArrayEquals(new String[0], new File("/data/data/com.example.one/cache").list());
            assertArrayEquals(new String[0], new File("/data/data/com.example.two/cache").list());
        } finally {
            // The test packages are removed with rm -rf, then /data/data itself, which delete()
            // removes only if nothing else is left in it.
            new ProcessBuilder("rm", "-rf", "/data/data/com.example.one", "/data/data/com.example.two").start().waitFor();
            new File("/data/data").delete();
            CoreScreen.putBack(kept);
        }
    }

    @Test
    public void sdCardFixBacksUpAndPatchesPlatformXml() throws Exception {
        MainActivity main = CoreScreen.rootManager();
        Map<String, byte[]> kept = CoreScreen.keep(PLATFORM, PLATFORM + ".bak");
        try {
            CoreScreen.lay(PLATFORM, STOCK);
            // Removing any old backup means a .bak found later can only have been written by the
            // row.
            new File(PLATFORM + ".bak").delete();
            String reboots = Device.state("reboots");
            CoreScreen.clickRow(main, R.string.RM_opt_b_sdfix);
            assertEquals(main.getString(R.string.ad_msg_fswp), CoreScreen.message(CoreScreen.dialog()));
            // Yes on the warning leads to the backup question, then to the reboot question.
            CoreScreen.press(CoreScreen.dialog(), DialogInterface.BUTTON_POSITIVE);
            // Back up first: yes; reboot afterwards: no.
            assertEquals(main.getString(R.string.ad_msg_dywtcb), CoreScreen.message(CoreScreen.dialog()));
            CoreScreen.press(CoreScreen.dialog(), DialogInterface.BUTTON_POSITIVE);
            assertEquals(main.getString(R.string.ad_msg_raf), CoreScreen.message(CoreScreen.dialog()));
            CoreScreen.press(CoreScreen.dialog(), DialogInterface.BUTTON_NEGATIVE);
            // The backup holds the unchanged file, and the edited file gains exactly one media_rw
            // group line after the existing groups.
            assertEquals(STOCK, CoreScreen.read(PLATFORM + ".bak"));
            assertEquals(STOCK.replace(WRITE_BLOCK, WRITE_BLOCK + "        <group gid=\"media_rw\" />\n"), CoreScreen.read(PLATFORM));
            // Declining the reboot leaves the reboot log unchanged.
            assertEquals(reboots, Device.state("reboots"));

            // Fixed already: only OK is offered.
            CoreScreen.clickRow(main, R.string.RM_opt_b_sdfix);
            // A file that already has media_rw brings ad_msg_spaf instead of the warning.
            assertEquals(main.getString(R.string.ad_msg_spaf), CoreScreen.message(CoreScreen.dialog()));

            // Without a backup, with a reboot.
            CoreScreen.lay(PLATFORM, STOCK);
            new File(PLATFORM + ".bak").delete();
            CoreScreen.clickRow(main, R.string.RM_opt_b_sdfix);
            CoreScreen.press(CoreScreen.dialog(), DialogInterface.BUTTON_POSITIVE);
            // The answers are yes to the warning, no to the backup and yes to the reboot.
            CoreScreen.press(CoreScreen.dialog(), DialogInterface.BUTTON_NEGATIVE);
            CoreScreen.press(CoreScreen.dialog(), DialogInterface.BUTTON_POSITIVE);
            // No backup was written, and exactly one reboot line was added.
            assertFalse(new File(PLATFORM + ".bak").exists());
            assertTrue(CoreScreen.read(PLATFORM).contains("media_rw"));
            assertEquals(reboots + "reboot\n", Device.state("reboots"));
        } finally {
            CoreScreen.putBack(kept);
        }
    }

    @Test
    public void remountSystemReadOnlyAndReadWrite() throws Exception {
        MainActivity main = CoreScreen.rootManager();
        CoreScreen.clickRow(main, R.string.RM_opt_b_systemrow);
        AlertDialog choose = CoreScreen.dialog();
        // The ro and rw buttons sit in the same dialog, which is still usable for the second
        // click; each click changes the /system line of the mount table.
        CoreScreen.view(choose, Button.class, R.string.RM_b_ro).performClick();
        assertTrue(Device.state("mounts").contains(" /system ext4 ro,seclabel,relatime "));
        CoreScreen.view(choose, Button.class, R.string.RM_b_rw).performClick();
        assertTrue(Device.state("mounts").contains(" /system ext4 rw,seclabel,relatime "));
    }

    @Test
    public void batteryStatsResetWithCheckinFileAndReboot() throws Exception {
        MainActivity main = CoreScreen.rootManager();
        // Both stats files are saved, because the test deletes them.
        Map<String, byte[]> kept = CoreScreen.keep("/data/system/batterystats.bin", "/data/system/batterystats-checkin.bin");
        try {
            CoreScreen.lay("/data/system/batterystats.bin", "stats");
            CoreScreen.lay("/data/system/batterystats-checkin.bin", "checkin");
            String reboots = Device.state("reboots");
            CoreScreen.clickRow(main, R.string.RM_opt_b_battery_calibration);
            AlertDialog ask = CoreScreen.dialog();
            assertEquals(main.getString(R.string.ad_msg_ebsf), CoreScreen.message(ask));
            CheckBox checkin = CoreScreen.view(ask, CheckBox.class, R.string.SU_ch_delete_bsc);
            // The checkin box is enabled while the checkin file exists; in the second pass,
            // without that file, it is disabled.
            assertTrue(checkin.isEnabled());
            checkin.setChecked(true);
            CoreScreen.press(ask, DialogInterface.BUTTON_POSITIVE);
            assertFalse(new File("/data/system/batterystats.bin").exists());
            assertFalse(new File("/data/system/batterystats-checkin.bin").exists());
            // With the reboot box left unchecked, no reboot is logged.
            assertEquals(reboots, Device.state("reboots"));

            // No checkin file now: its box stays off; the reboot box reboots.
            CoreScreen.lay("/data/system/batterystats.bin", "stats");
            CoreScreen.clickRow(main, R.string.RM_opt_b_battery_calibration);
            ask = CoreScreen.dialog();
            assertFalse(CoreScreen.view(ask, CheckBox.class, R.string.SU_ch_delete_bsc).isEnabled());
            CoreScreen.view(ask, CheckBox.class, R.string.SU_ch_reboot).setChecked(true);
            CoreScreen.press(ask, DialogInterface.BUTTON_POSITIVE);
            assertFalse(new File("/data/system/batterystats.bin").exists());
            assertEquals(reboots + "reboot\n", Device.state("reboots"));
        } finally {
            CoreScreen.putBack(kept);
        }
    }

    @Test
    public void fstrimOfTheCheckedFileSystems() throws Exception {
        MainActivity main = CoreScreen.rootManager();
        CoreScreen.clickRow(main, R.string.RM_opt_b_start_fstrim);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The row starts StartFSTrimActivity, built here from the captured intent.
        StartFSTrimActivity trim = Robolectric.buildActivity(StartFSTrimActivity.class, next).setup().get();
        TextView terminal = trim.findViewById(R.id.RM_SFA_tv_terminal);
        View button = trim.findViewById(R.id.RM_SFA_b_trim);
        // The trim log so far is kept; only lines added after it are compared.
        String trims = Device.state("trims");
        // Nothing checked: nothing trimmed.
        button.performClick();
        // The button is disabled while a run is in progress, so waiting for it to be enabled waits
        // for the run to end.
        CoreScreen.waitFor(button::isEnabled);
        assertEquals(trims, Device.state("trims"));

        ((CheckBox) trim.findViewById(R.id.RM_SFA_cb_data)).setChecked(true);
        ((CheckBox) trim.findViewById(R.id.RM_SFA_cb_system)).setChecked(true);
        // The stand-in has no /cache: it is skipped.
        ((CheckBox) trim.findViewById(R.id.RM_SFA_cb_cache)).setChecked(true);
        button.performClick();
        // The trim runs off the main thread: the button waits, and the output shows when it is done.
        assertFalse(button.isEnabled());
        // While the run is in progress, the terminal holds only two newlines.
        assertEquals("\n\n", terminal.getText().toString());
        CoreScreen.waitFor(button::isEnabled);
        // The log lines added by this run, one per trimmed file system: /data, then /system, with
        // /cache skipped.
        String[] logged = Device.state("trims").substring(trims.length()).split("\n");
        assertEquals(2, logged.length);
        assertTrue(logged[0].startsWith("/data ") && logged[1].startsWith("/system "));
        String[] shown = terminal.getText().toString().trim().split("\n");
        assertEquals(2, shown.length);
        // The size shown for /data is the second field of its log line, a byte count, passed
        // through FileUtils.formatSize and followed by " trimmed".
        assertEquals("/data: " + new FileUtils().formatSize(Long.parseLong(logged[0].split(" ")[1])) + " trimmed", shown[0]);
        // The /system size is matched only by pattern: digits with dots or commas, a space, then B
        // with an optional K, M, G or T in front.
        assertTrue(shown[1].matches("/system: [0-9.,]+ [KMGT]?B trimmed"));
    }
}
