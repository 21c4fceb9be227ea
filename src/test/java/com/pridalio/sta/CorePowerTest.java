/*
 * Robolectric tests of the Root manager's power menu. COMMANDS holds, for each button, the
 * confirmation text, the label and background colour of the animation screen, and the shell
 * commands its intent carries. The first test walks the table: it confirms each command, builds
 * PowerManagerAnimationActivity from the captured intent, then checks the reboot log and props
 * file that Device.state reads. The second test turns on c10 and then c12 through the static
 * preferences: c10 skips the confirmation, and c12 also skips the animation screen. Every click
 * goes through powerMenu, which opens the menu dialog again.
 */
package com.pridalio.sta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pridalio.sta.root.PowerManagerAnimationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The power menu's six commands, each confirmed first unless c10 is set, run by
 * PowerManagerAnimationActivity, or straight through the root shell when c12 is set.
 */
@RunWith(RobolectricTestRunner.class)
public class CorePowerTest {

    /** Button, confirmation, label, colour and commands of each power command. */
    private static final Object[][] COMMANDS = {
            {R.id.RF_power_manager_b_shutdown, R.string.ad_msg_shutdown, R.string.RM_powerManager_shuttingDown, "#D32F2F", new String[]{"reboot -p"}},
            {R.id.RF_power_manager_b_restart, R.string.ad_msg_reboot, R.string.RM_powerManager_rebooting, "#388E3C", new String[]{"reboot"}},
            {R.id.RF_power_manager_b_softrestart, R.string.ad_msg_rihm, R.string.RM_powerManager_hotRebooting, "#C2185B", new String[]{"busybox killall system_server"}},
            {R.id.RF_power_manager_b_recovery, R.string.ad_msg_rir, R.string.RM_powerManager_rebootingInRecavery, "#00796B", new String[]{"reboot recovery"}},
            {R.id.RF_power_manager_b_bootloader, R.string.ad_msg_rib, R.string.RM_powerManager_rebootingInBootloader, "#E64A19", new String[]{"reboot bootloader"}},
            {R.id.RF_power_manager_b_safemode, R.string.ad_msg_rism, R.string.RM_powerManager_rebootingInSafeMode, "#455A64",
                    new String[]{"setprop persist.sys.safemode 1", "busybox killall system_server"}},
    };

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    private static AlertDialog powerMenu(MainActivity main) {
        // Clicking the row shows the menu, returned as the latest dialog so its buttons can be
        // found by id.
        CoreScreen.clickRow(main, R.string.RM_opt_b_power_manager);
        return CoreScreen.dialog();
    }

    @Test
    public void sixCommandsConfirmedAndRunOnTheAnimationScreen() throws Exception {
        MainActivity main = CoreScreen.rootManager();
        // The props file is saved first because safe mode writes a property into it; putBack
        // restores it at the end.
        Map<String, byte[]> kept = CoreScreen.keep(Device.STATE + "/props");
        // No on the confirmation starts nothing.
        powerMenu(main).findViewById(R.id.RF_power_manager_b_restart).performClick();
        // The negative button on the confirmation starts no activity.
        CoreScreen.press(CoreScreen.dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(main).getNextStartedActivity());

        // The log so far is kept, so only the lines this loop adds are compared.
        String reboots = Device.state("reboots");
        for (Object[] c : COMMANDS) {
            powerMenu(main).findViewById((int) c[0]).performClick();
            AlertDialog ask = CoreScreen.dialog();
            assertEquals(main.getString((int) c[1]), CoreScreen.message(ask));
            CoreScreen.press(ask, DialogInterface.BUTTON_POSITIVE);
            Intent run = shadowOf(main).getNextStartedActivity();
            // The commands travel as a string array extra named commands; safe mode sends two.
            assertArrayEquals((String[]) c[4], run.getStringArrayExtra("commands"));
            PowerManagerAnimationActivity screen = Robolectric.buildActivity(PowerManagerAnimationActivity.class, run).setup().get();
            assertEquals(main.getString((int) c[2]), ((TextView) screen.findViewById(R.id.RF_PM_PMAA_tv_command)).getText().toString());
            assertEquals(Color.parseColor((String) c[3]),
                    ((ColorDrawable) screen.findViewById(R.id.RF_PM_PMAA_ll_main).getBackground()).getColor());
            // Three seconds of looper time let the screen run its commands before the next button;
            // the log check below depends on it.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        }
        // Only four lines reach the reboot log: the two busybox killall commands add none, and
        // safe mode's setprop shows up in props.
        assertEquals(reboots + "reboot -p\nreboot\nreboot recovery\nreboot bootloader\n", Device.state("reboots"));
        assertTrue(Device.state("props").contains("persist.sys.safemode=1"));
        CoreScreen.putBack(kept);
    }

    @Test
    public void prefsSkipConfirmationAndAnimation() throws Exception {
        MainActivity main = CoreScreen.rootManager();
        // With c10 set, recovery starts the animation screen without a confirmation dialog.
        MainActivity.prefs.edit().putBoolean("c10", true).commit();
        powerMenu(main).findViewById(R.id.RF_power_manager_b_recovery).performClick();
        Intent run = shadowOf(main).getNextStartedActivity();
        assertEquals(PowerManagerAnimationActivity.class.getName(), run.getComponent().getClassName());

        // Adding c12 runs shutdown directly: no activity starts and reboot -p lands in the log at
        // once.
        MainActivity.prefs.edit().putBoolean("c12", true).commit();
        String reboots = Device.state("reboots");
        powerMenu(main).findViewById(R.id.RF_power_manager_b_shutdown).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(reboots + "reboot -p\n", Device.state("reboots"));
    }
}
