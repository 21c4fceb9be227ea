/*
 * Robolectric tests of the SU category's root, busybox and AppOps check rows, and of opening the
 * Root manager category. Each check runs once with its target file renamed aside by rowWithout,
 * then once with the file in place. Both runs compare the dialog message and the boolean
 * preferences the check writes. The last test runs the checks in the order the Root manager needs
 * and follows the /system line of the mount table that Device.state returns.
 */
package com.pridalio.sta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pridalio.sta.tools.Security;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * The SU rows' root, busybox and AppOps checks (kept in prefs, shown in a dialog) and the Root manager
 * category, which opens only after both checks found their target.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreChecksTest {

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    /** Runs the row with the file moved away, then puts it back. */
    private static String rowWithout(MainActivity main, int titleId, String path) {
        // Renaming the file to path.away hides it from the check without losing its content.
        File f = new File(path), away = new File(path + ".away");
        // If the rename fails, the test stops here instead of running the check against a file
        // that is still present.
        assertTrue(f.renameTo(away));
        try {
            CoreScreen.clickRow(main, titleId);
            return CoreScreen.message(CoreScreen.dialog());
        } finally {
            // The finally block puts the file back even when the click or the dialog read throws,
            // so later tests see the tree as before.
            assertTrue(away.renameTo(f));
        }
    }

    private static void open(MainActivity main, int navItemId) {
        main.selectNavItemDelayed(navItemId);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void rootCheck() {
        MainActivity main = CoreScreen.main(R.id.MA_nv_main_SU);
        assertEquals("Root not found.", rowWithout(main, R.string.SU_opt_rc, "/system/xbin/su"));
        // After the failed check, b11 is true and c0 is false; the successful run below turns c0
        // true.
        assertTrue(MainActivity.prefs.getBoolean("b11", false));
        assertFalse(MainActivity.prefs.getBoolean("c0", true));
        CoreScreen.clickRow(main, R.string.SU_opt_rc);
        assertEquals("Root found.", CoreScreen.message(CoreScreen.dialog()));
        assertTrue(MainActivity.prefs.getBoolean("c0", false));
        assertTrue(Security.storedFlag);
    }

    @Test
    public void busyboxCheck() {
        MainActivity main = CoreScreen.main(R.id.MA_nv_main_SU);
        assertEquals("Busybox not found.", rowWithout(main, R.string.SU_opt_cb, "/system/xbin/busybox"));
        // A missing busybox leaves c3 true and c4 false; finding it turns c4 true.
        assertTrue(MainActivity.prefs.getBoolean("c3", false));
        assertFalse(MainActivity.prefs.getBoolean("c4", true));
        // /system/xbin holds busybox, su and the applet link cut.
        CoreScreen.clickRow(main, R.string.SU_opt_cb);
        assertEquals("Busybox found. Applets: 2", CoreScreen.message(CoreScreen.dialog()));
        assertTrue(MainActivity.prefs.getBoolean("c4", false));
    }

    @Test
    public void appOpsCheck() {
        MainActivity main = CoreScreen.main(R.id.MA_nv_main_SU);
        assertEquals(main.getString(R.string.ad_msg_appops_notsupport), rowWithout(main, R.string.SU_opt_caos, "/data/system/appops.xml"));
        // A missing appops.xml leaves c1 true and c2 false; the run with the file turns c2 true.
        assertTrue(MainActivity.prefs.getBoolean("c1", false));
        assertFalse(MainActivity.prefs.getBoolean("c2", true));
        CoreScreen.clickRow(main, R.string.SU_opt_caos);
        assertEquals(main.getString(R.string.ad_msg_appops_support), CoreScreen.message(CoreScreen.dialog()));
        assertTrue(MainActivity.prefs.getBoolean("c2", false));
    }

    @Test
    public void rootManagerOpensAfterBothChecksAndRemountsSystemRw() throws Exception {
        // /system is remounted read-only through the device's mount script before the app starts,
        // so the last assertion shows the Root manager remounted it read-write.
        new ProcessBuilder("stubs/device/bin/mount", "-o", "ro,remount", "/system").start().waitFor();
        MainActivity main = CoreScreen.main(R.id.MA_nv_main_SU);
        open(main, R.id.MA_nv_main_RM);
        // With neither check done, opening the Root manager only shows ad_msg_ncrab.
        assertEquals(main.getString(R.string.ad_msg_ncrab), CoreScreen.message(CoreScreen.dialog()));
        CoreScreen.clickRow(main, R.string.SU_opt_rc);
        // Root is now found, but busybox is checked while missing, so the next attempt shows
        // ad_msg_sbrobnf, the options stay suOptions and /system stays read-only.
        rowWithout(main, R.string.SU_opt_cb, "/system/xbin/busybox");
        open(main, R.id.MA_nv_main_RM);
        assertEquals(main.getString(R.string.ad_msg_sbrobnf), CoreScreen.message(CoreScreen.dialog()));
        assertEquals(MainActivity.suOptions, main.actions.getOptionItems());
        assertTrue(Device.state("mounts").contains(" /system ext4 ro,"));

        CoreScreen.clickRow(main, R.string.SU_opt_cb);
        open(main, R.id.MA_nv_main_RM);
        // Once both checks have found their files, the category switches to rmOptions, sets the
        // toolbar title and leaves /system mounted read-write.
        assertEquals(MainActivity.rmOptions, main.actions.getOptionItems());
        assertEquals(main.getString(R.string.MA_b_rm), main.toolbar.getTitle().toString());
        assertTrue(Device.state("mounts").contains(" /system ext4 rw,"));
    }
}
