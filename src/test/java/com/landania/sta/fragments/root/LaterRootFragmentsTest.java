/*
 * Robolectric tests that open the root-manager list from the tile and act on its rows by index: 0
 * is the power menu, 1 is fstrim and 2 is battery calibration. The effects of root commands are
 * read back through Device.state, whose reboots and trims records collect what ran, so most checks
 * poll with waitFor until a line appears. The root shell is torn down before and after each test,
 * so every test starts with none.
 */
package com.landania.sta.fragments.root;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.landania.sta.LaterScreens;
import com.landania.sta.MainActivity;
import com.pridalio.sta.Device;
import com.pridalio.sta.R;
import com.pridalio.sta.databinding.FragmentFstrimBinding;
import com.pridalio.sta.root.PowerManagerAnimationActivity;
import com.pridalio.sta.tools.RootShell;
import com.pridalio.sta.tools.ThemeHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** The root-manager pages of the later main screen (power menu, fstrim, battery calibration). */
@RunWith(RobolectricTestRunner.class)
public class LaterRootFragmentsTest {

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    @Before
    public void freshStart() {
        com.pridalio.sta.MainActivity.prefs = null;
        ThemeHelper.themeName = null;
        // installed set to true keeps the licence dialog away, so getLatestDialog returns the
        // power menu's sheet.
        prefs("installed", true);
        // As when the app tile opens the later main screen first: no root shell yet.
        new RootShell().destroyProcesses();
        // The static reference is cleared after the processes are destroyed, so no shell from an
        // earlier test is reused.
        RootShell.rootProcess = null;
    }

    @After
    public void closeShells() {
        // This runs even after a failed test, so no shell process outlives it.
        new RootShell().destroyProcesses();
    }

    static void prefs(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean(key, value).apply();
    }

    static boolean logged(String file, String line) {
        try {
            // Adding a newline on each side matches whole lines only, so searching for reboot does
            // not hit reboot recovery; a logged line must end in a newline to be found.
            return ("\n" + Device.state(file)).contains("\n" + line + "\n");
        } catch (Exception e) {
            // Device.state throws checked exceptions, and rethrowing them unchecked lets logged be
            // used inside a BooleanSupplier lambda.
            throw new IllegalStateException(e);
        }
    }

    static PowerManagerFragment powerMenu() {
        // The cast fails at once if the power menu is no longer row 0.
        return (PowerManagerFragment) LaterScreens.openRow(LaterScreens.openFromTile(), R.id.rootManagerFragment, 0);
    }

    @Test
    public void powerMenuRowRunsItsCommandWhenConfirmationAndAnimationAreSkipped() {
        // As the test name says, c10 and c12 skip the confirmation sheet and the animation screen,
        // so a click runs the command directly.
        prefs("c10", true);
        prefs("c12", true);
        powerMenu().requireView().findViewById(R.id.recoveryReboot).performClick();
        assertTrue(LaterScreens.waitFor(() -> logged("reboots", "reboot recovery")));
    }

    @Test
    public void powerMenuConfirmsThenRunsOnTheAnimationScreen() {
        PowerManagerFragment power = powerMenu();
        // Cancel on the confirmation sheet runs nothing.
        power.requireView().findViewById(R.id.bootloaderReboot).performClick();
        // The sheet is the latest dialog; its negative button dismisses it without starting an
        // activity.
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.dialogView_negative).performClick();
        assertFalse(sheet.isShowing());
        assertNull(shadowOf(power.requireActivity()).getNextStartedActivity());

        power.requireView().findViewById(R.id.bootloaderReboot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogView_positive).performClick();
        // Confirming does not run the command here; it starts PowerManagerAnimationActivity with
        // the commands in its commands extra.
        Intent animation = shadowOf(power.requireActivity()).getNextStartedActivity();
        assertArrayEquals(new String[]{"reboot bootloader"}, animation.getStringArrayExtra("commands"));
        // The command only runs once that activity is built and its timed work has run, which is
        // why runAnimation is called.
        runAnimation(animation);
        assertTrue(LaterScreens.waitFor(() -> logged("reboots", "reboot bootloader")));

        // Skipping only the confirmation opens the animation screen at once.
        prefs("c10", true);
        // A new power menu reads the c10 just set; c12 was never set in this test, so the
        // animation screen still opens.
        power = powerMenu();
        power.requireView().findViewById(R.id.shutdown).performClick();
        animation = shadowOf(power.requireActivity()).getNextStartedActivity();
        // commandStringId carries the string resource for the action, here the shutting-down one.
        assertEquals(R.string.RM_powerManager_shuttingDown, animation.getIntExtra("commandStringId", 0));
        runAnimation(animation);
        assertTrue(LaterScreens.waitFor(() -> logged("reboots", "reboot -p")));
    }

    static void runAnimation(Intent intent) {
        assertEquals(PowerManagerAnimationActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume; three seconds of looper time let the animation's
        // delayed work reach the command.
        Robolectric.buildActivity(PowerManagerAnimationActivity.class, intent).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    @Test
    public void fstrimTrimsTheCheckedPartitionsOnly() throws Exception {
        FstrimFragment fstrim = (FstrimFragment) LaterScreens.openRow(LaterScreens.openFromTile(), R.id.rootManagerFragment, 1);
        FragmentFstrimBinding trim = fstrim.getBinding();
        // The boxes are enabled asynchronously once the partitions have been looked up, so the
        // test waits for data first.
        assertTrue(LaterScreens.waitFor(() -> trim.data.isEnabled()));
        // No /cache nor /data/sdext2 on this phone: their boxes stay off.
        assertFalse(trim.cache.isEnabled());
        assertFalse(trim.sdext2.isEnabled());
        // Nothing checked: nothing runs.
        trim.trimButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("", trim.terminal.getText().toString());

        trim.data.setChecked(true);
        trim.system.setChecked(true);
        trim.trimButton.performClick();
        assertTrue(LaterScreens.waitFor(() -> trim.terminal.getText().toString().contains("/system")));
        // The output begins with the terminal header string, followed by what the trim printed.
        assertTrue(trim.terminal.getText().toString().startsWith(fstrim.getString(R.string.rootManager_fstrim_terminal)));
        String trims = Device.state("trims");
        // The trailing spaces match /data and /system as whole paths, not as prefixes of longer
        // ones such as /data/sdext2.
        assertTrue(trims.contains("/data ") && trims.contains("/system "));
        assertFalse(trims.contains("/cache"));
    }

    @Test
    public void batteryCalibrationDeletesTheStatsAndTheCheckedFilesThenReboots() throws Exception {
        // All three files exist on the prepared device; the finally block rewrites the two that
        // this test deletes.
        File stats = new File("/data/system/batterystats.bin");
        File checkIn = new File("/data/system/batterystats-checkin.bin");
        File daily = new File("/data/system/batterystats-daily.xml");
        try {
            BatteryCalibrationFragment calibration = (BatteryCalibrationFragment) LaterScreens.openRow(LaterScreens.openFromTile(), R.id.rootManagerFragment, 2);
            // Both optional boxes are enabled because their files exist; only the check-in box is
            // checked, so the daily file must survive.
            assertTrue(calibration.binding.deleteCheckIn.isEnabled());
            assertTrue(calibration.binding.deleteDaily.isEnabled());
            calibration.binding.deleteCheckIn.setChecked(true);
            calibration.binding.rebootAfterErase.setChecked(true);
            int reboots = Device.state("reboots").split("\n").length;
            calibration.binding.calibrate.performClick();
            // The stats file is deleted whichever boxes are set, the checked check-in file goes
            // too and the unchecked daily file stays; afterwards a box whose file is gone is
            // disabled.
            assertFalse(stats.exists());
            assertFalse(checkIn.exists());
            assertTrue(daily.exists());
            assertFalse(calibration.binding.deleteCheckIn.isEnabled());
            assertTrue(calibration.binding.deleteDaily.isEnabled());
            // logged matches whole lines, so this finds the plain reboot and not reboot recovery.
            assertTrue(logged("reboots", "reboot"));
        } finally {
            // Lay the files back for the other tests of this phone.
            Files.write(stats.toPath(), "batterystats of the phone stand-in\n".getBytes());
            Files.write(checkIn.toPath(), "batterystats of the phone stand-in\n".getBytes());
        }
    }
}
