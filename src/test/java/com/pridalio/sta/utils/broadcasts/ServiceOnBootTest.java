/*
 * Sends BOOT_COMPLETED to the app and follows the boot work through the notification it posts. The
 * test polls with real sleeps while idling the main looper until the notification text reads "OK".
 * It then checks the recorded SurfaceFlinger calls and system properties. The cancel path is
 * driven by replaying the saved intent of the notification's first action. The second test shows
 * that with no boot flags nothing is posted and that a custom profile is rebuilt from the kept
 * slider values. It also shows that a BootTask run directly posts nothing and changes nothing once
 * the static OnBootCompleted.onBootCanceled flag is set.
 */
package com.pridalio.sta.utils.broadcasts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.pridalio.sta.Device;
import com.pridalio.sta.root.GPUManagerActivity;
import com.pridalio.sta.system.RGBActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import boot.BootTask;

/**
 * On boot: BOOT_COMPLETED re-applies what the *_boot settings name (RGB, saturation, the emulated init.d
 * scripts; the read-ahead and GPU nodes are absent here, so those steps do nothing), with a progress notification
 * whose Cancel action reaches OnNotificationCanceled.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceOnBootTest {

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    @Test
    public void bootReappliesChosenSettingsAndCancelActionIsRecorded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit writes synchronously, so the boot work reads these values.
        prefs.edit().putBoolean("rgb_boot", true).putString("rgb_lastAppliedProfile", "sepia")
                .putBoolean("saturation_boot", true).putFloat("saturation_value", 0.5f)
                .putBoolean("sdcardManager_boot", true).putBoolean("gpum_boot", true)
                .putBoolean("scriptmanager_initd_emu_boot", true).commit();
        // Two scripts are placed in the files folder under root/sm/init.d_emulator, and each is
        // checked through the property it sets.
        File initD = new File(app.getFilesDir(), "root/sm/init.d_emulator");
        initD.mkdirs();
        Files.write(new File(initD, "10first").toPath(), "setprop sta.initd.first ran\n".getBytes());
        Files.write(new File(initD, "20second").toPath(), "setprop sta.initd.second ran\n".getBytes());
        // The earlier RGB value is removed, so the check below passes only if boot wrote call 1015
        // again.
        new File(Device.STATE, "service.SurfaceFlinger.1015").delete();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        NotificationManager nm = (NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE);
        // Polls up to 100 times, each with a 100 ms sleep and one simulated second, so about 10 s,
        // until the notification text is "OK".
        for (int i = 0; i < 100 && !"OK".equals(text(nm)); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals("OK", text(nm));
        assertEquals(100, shadowOf(nm).getAllNotifications().get(0).extras.getInt(Notification.EXTRA_PROGRESS));
        // Only the prefix of the sepia matrix is compared, while saturation 0.5 arrives as "f
        // 0.5".
        assertTrue(Device.state("service.SurfaceFlinger.1015").startsWith("i32 1 f 1 f 0 f 0 f 0 f 0 f 0.58928573"));
        assertEquals("f 0.5\n", Device.state("service.SurfaceFlinger.1022"));
        assertTrue(Device.state("props").contains("sta.initd.first=ran"));
        assertTrue(Device.state("props").contains("sta.initd.second=ran"));

        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        // The saved Intent behind the first action's PendingIntent is broadcast, as pressing
        // Cancel would do.
        Intent cancel = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        app.sendBroadcast(cancel);
        ShadowLooper.idleMainLooper();
        assertTrue(OnBootCompleted.onBootCanceled);
        // Cancelling sets both the static flag and the onBoot_canceled preference.
        assertTrue(prefs.getBoolean("onBoot_canceled", false));
    }

    @Test
    public void nothingOnPostsNothingCustomProfileUsesKeptValuesAndCancelStopsBeforeNextStep() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        // Robolectric gives each test fresh preferences, so no boot flag is on here and nothing is
        // posted.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        prefs.edit().putBoolean("rgb_boot", true).putString("rgb_lastAppliedProfile", "custom")
                .putFloat("rgb_lastAppliedValueR", 255f).putFloat("rgb_lastAppliedValueG", 0f)
                .putFloat("rgb_lastAppliedValueB", 102f).commit();
        OnBootCompleted receiver = new OnBootCompleted();
        // onReceive is called directly on a new receiver, which is later reused for BootTask.
        receiver.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        for (int i = 0; i < 100 && !"OK".equals(text(nm)); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // For the custom profile, the diagonal holds each kept value over 255: 255 → 1.0, 0 → 0.0
        // and 102 → 0.4.
        assertEquals("i32 1 f 1.0 f 0 f 0 f 0 f 0 f 0.0 f 0 f 0 f 0 f 0 f 0.4 f 0 f 0 f 0 f 0 f 1.0\n",
                Device.state("service.SurfaceFlinger.1015"));
        // The boot instance of the RGB screen writes nothing back.
        assertEquals(102f, prefs.getFloat("rgb_lastAppliedValueB", 0f), 0f);

        new File(Device.STATE, "service.SurfaceFlinger.1015").delete();
        // onBootCanceled is static, so setting it here makes the next run see a cancel that was
        // already requested.
        OnBootCompleted.onBootCanceled = true;
        RGBActivity rgb = new RGBActivity();
        rgb.skipPrefs = true;
        new BootTask(receiver, app, new NotificationCompat.Builder(app, receiver.CHANNEL_ID), prefs, rgb,
                new GPUManagerActivity()).run();
        // With the flag set, the task posts nothing and call 1015 stays deleted, which reads back
        // as "".
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertEquals("", Device.state("service.SurfaceFlinger.1015"));
    }

    private static String text(NotificationManager nm) {
        // Gives null while nothing is posted, so the poll loops keep waiting; otherwise it gives
        // the first notification's EXTRA_TEXT as a string.
        return shadowOf(nm).getAllNotifications().isEmpty() ? null
                : String.valueOf(shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
