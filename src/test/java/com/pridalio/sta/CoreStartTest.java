/*
 * Tests the app's start and two main-screen menu actions under Robolectric, after the device files
 * are laid once per JVM. The first-run test builds MainActivity with no prepared files and follows
 * the first-run dialog's countdown, the working dialog and the files it leaves, decoding them with
 * sp. The other tests start from CoreScreen.main. The static MainActivity.prefs outlives each
 * activity, and the rate-app test relies on this to see its flag from a second activity.
 */
package com.pridalio.sta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import com.pridalio.sta.tools.Security;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import unnamed.sp;

/**
 * The first start sets the app's files up behind the please-wait dialog; exit asks first; the
 * rate-app item opens the store once and then stays hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreStartTest {

    @BeforeClass
    public static void device() throws Exception {
        // Device.setup returns at once after its first successful run in the JVM.
        Device.setup();
    }

    private static String decoded(File f) throws Exception {
        // Files written in the app's encoded form are read as text and decoded with sp for
        // comparison.
        return new sp().decode(new String(Files.readAllBytes(f.toPath())));
    }

    @Test
    public void firstRunSetsUpFilesAndLicence() throws Exception {
        // Built directly instead of through CoreScreen.main, whose settings folder would skip the
        // first-run dialog.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog first = CoreScreen.dialog();
        assertEquals(main.getString(R.string.ad_msg_firstRun), CoreScreen.message(first));
        // OK stays off while its five seconds count down.
        assertFalse(first.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // The UI thread is busy for longer than the countdown: the ticks queued after the last one change nothing.
        Thread.sleep(7500);
        // The paused looper then runs every queued countdown tick at once; the asserts show the
        // final state is OK enabled with its plain label.
        ShadowLooper.idleMainLooper();
        assertTrue(first.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        assertEquals("OK", first.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        CoreScreen.press(first, DialogInterface.BUTTON_POSITIVE);

        // Read after the OK press, since that press is what opens the working dialog with its
        // please-wait title.
        AlertDialog working = main.dialogHelper.workingDialog;
        assertEquals(main.getString(R.string.pleaseWait), main.dialogHelper.titleView.getText().toString());
        // The setup runs off the main thread; waitFor keeps idling the looper so the dismiss it
        // posts can run.
        CoreScreen.waitFor(() -> !working.isShowing());
        File base = main.getFilesDir();
        for (String dir : new String[]{"settings", "su/pg", "root/hosts_editor", "root/sm", "additionally/notes", "logs/logTool"})
            assertTrue(dir, new File(base, dir).isDirectory());
        assertEquals("8", decoded(new File(base, "su/pg/length.bin")));
        String licence = decoded(new File(base, "lic.bin"));
        // The licence text is built from android.os.Build fields read at run time, so the expected
        // value uses the same fields, one per line.
        assertEquals("true\n" + Build.BRAND + "\n" + Build.DEVICE + "\n" + Build.MODEL + "\n" + Build.VERSION.SDK_INT
                + "\nStatus: SBC - 0x0", licence);
        assertTrue(Security.appDataInstalled);
        // The first run also requests external storage write permission, seen through the shadow's
        // last permission request.
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void exitAsksFirst() {
        MainActivity main = CoreScreen.main(R.id.MA_nv_main_SU);
        // The Exit drawer item and the back key both open the same confirmation: negative keeps
        // the activity, positive finishes it.
        main.selectNavItemDelayed(R.id.MA_nv_main_Exit);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AlertDialog ask = CoreScreen.dialog();
        assertEquals(main.getString(R.string.ad_msg_exit), CoreScreen.message(ask));
        CoreScreen.press(ask, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ask = CoreScreen.dialog();
        assertEquals(main.getString(R.string.ad_msg_exit), CoreScreen.message(ask));
        CoreScreen.press(ask, DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateAppOpensStoreThenHides() {
        MainActivity main = CoreScreen.main(R.id.MA_nv_main_SU);
        MenuItem rate = main.toolbar.getMenu().findItem(R.id.MA_menu_rateApp);
        assertTrue(rate.isVisible());
        // Triggers the menu item as a tap would; it shows a confirmation, and the intent is sent
        // only after positive.
        main.toolbar.getMenu().performIdentifierAction(R.id.MA_menu_rateApp, 0);
        CoreScreen.press(CoreScreen.dialog(), DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.pridalio.sta", store.getDataString());
        // The same MenuItem turns invisible at once, and the stored flag makes a newly built
        // activity hide it as well.
        assertFalse(rate.isVisible());
        assertTrue(MainActivity.prefs.getBoolean("a10", false));
        MainActivity again = CoreScreen.main(R.id.MA_nv_main_SU);
        assertFalse(again.toolbar.getMenu().findItem(R.id.MA_menu_rateApp).isVisible());
    }
}
