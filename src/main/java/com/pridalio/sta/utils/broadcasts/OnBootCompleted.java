/*
 * Runs on the boot broadcast: it clears the boot-cancel signal, both in the static flag and in the
 * "onBoot_canceled" preference, and reads five boot toggles from the default preferences. If any
 * toggle is on, it posts a progress notification whose Cancel action broadcasts to
 * OnNotificationCanceled. It then starts a BootTask thread and passes it this receiver, the
 * context, the notification builder, the preferences and new RGBActivity and GPUManagerActivity
 * instances. OnNotificationCanceled sets the same two cancel signals that are reset here.
 */
package com.pridalio.sta.utils.broadcasts;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

import com.pridalio.sta.R;
import com.pridalio.sta.root.GPUManagerActivity;
import com.pridalio.sta.system.RGBActivity;

import boot.BootTask;

public final class OnBootCompleted extends BroadcastReceiver {

    /**
     * notify posts with this ID, so posting again with the same ID replaces this notification
     * instead of adding one.
     */
    public final int NOTIFICATION_ID = 1;

    public final String CHANNEL_ID = "STA_0";
    /**
     * Static so that OnNotificationCanceled can set it without a reference to this receiver.
     */
    public static boolean onBootCanceled = false;

    public int counter = 0;
    public boolean saturationOnBoot = false;
    public boolean rgbOnBoot = false;
    public boolean sdcardManagerOnBoot = false;
    public boolean gpuManagerOnBoot = false;

    public boolean scriptManagerOnBoot = false;

    public NotificationManagerCompat notificationManager;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Throws if the system passes a null context.
        Intrinsics.checkNotNull(context);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        // Both cancel signals are cleared before any work starts, so a cancel from an earlier boot
        // does not stop this one.
        onBootCanceled = false;
        notificationManager = NotificationManagerCompat.from(context);
        // RESET ON BOOT CANCELING
        sp.edit().putBoolean("onBoot_canceled", false).apply();

        // SATURATION
        saturationOnBoot = sp.getBoolean("saturation_boot", false);

        // Each toggle defaults to false, so a missing key means that feature does not run at boot.
        rgbOnBoot = sp.getBoolean("rgb_boot", false);

        // SDCARD_MANAGER
        sdcardManagerOnBoot = sp.getBoolean("sdcardManager_boot", false);

        gpuManagerOnBoot = sp.getBoolean("gpum_boot", false);

        // SCRIPT_MANAGER
        scriptManagerOnBoot = sp.getBoolean("scriptmanager_initd_emu_boot", false);
        // SCRIPT_MANAGER_ END

        if (saturationOnBoot || sdcardManagerOnBoot || scriptManagerOnBoot || rgbOnBoot || gpuManagerOnBoot) {
            // Nothing is posted and no thread starts unless at least one toggle is on.
            NotificationCompat.Builder notificationBuilder;
            // Channels exist from API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = this.CHANNEL_ID;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating a channel whose ID already exists does not add a second channel, so
                    // running this on every boot is harmless.
                    NotificationChannel channel = new NotificationChannel(channelId, "OnBoot notification", NotificationManager.IMPORTANCE_DEFAULT);
                    channel.setDescription("desc");

                    NotificationManagerCompat manager = this.notificationManager;
                    if (manager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("notificationManagerCompat");
                        throw null;
                    }

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        manager.createNotificationChannel(channel);
                    }
                }

                notificationBuilder = new NotificationCompat.Builder(context, channelId);
            } else {
                // Below API 26 the builder is created without a channel ID.
                notificationBuilder = new NotificationCompat.Builder(context);
            }

            notificationBuilder.setSmallIcon(R.drawable.app_icon_mini);
            notificationBuilder.setContentTitle(context.getString(R.string.threadAlertDialog_title));


            notificationBuilder.setContentText("10");
            // Sets a determinate progress bar with a maximum of 100, starting at 0.
            notificationBuilder.setProgress(100, 0, false);

            // From Android 12 a PendingIntent must state its mutability, so FLAG_MUTABLE is used
            // there; older versions get FLAG_ONE_SHOT.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    new Intent(context, OnNotificationCanceled.class),
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                            PendingIntent.FLAG_MUTABLE
                            :
                            PendingIntent.FLAG_ONE_SHOT
            );
            // Icon resource 0 means the action has no icon.
            notificationBuilder.addAction(0, context.getString(R.string.cancel), pendingIntent);

            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

            NotificationManagerCompat manager = this.notificationManager;
            if (manager != null) {
                // The notification is shown before the thread starts, and the thread receives the
                // same builder.
                manager.notify(NOTIFICATION_ID, notificationBuilder.build());

                // These are created directly and passed to BootTask, not launched. skipPrefs keeps
                // the RGB instance, which has no Context, off the preferences.
                RGBActivity rgbActivity = new RGBActivity();
                // skipPrefs is set before the instance reaches BootTask.
                rgbActivity.skipPrefs = true;

                GPUManagerActivity gpuManagerActivity = new GPUManagerActivity();

                // Passing this receiver gives BootTask access to its toggle fields and its
                // notification manager.
                Thread bootThread = new Thread(new BootTask(this, context, notificationBuilder, sp, rgbActivity, gpuManagerActivity));
                bootThread.start();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("notificationManagerCompat");
            }
        }
    }
}
