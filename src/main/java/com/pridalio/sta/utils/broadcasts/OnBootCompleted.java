package com.pridalio.sta.utils.broadcasts;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import runtime.Checks;

import com.pridalio.sta.R;
import com.pridalio.sta.root.GPUManagerActivity;
import com.pridalio.sta.system.RGBActivity;

import boot.BootTask;

import prefs.Preferences;

import notification.NotificationAction;
import notification.NotificationBuilder;
import notification.NotificationManagerCompat;

/**
 * On boot, if any on-boot feature is enabled, posts a progress notification with a cancel action
 * and runs BootTask on its own thread.
 */
public final class OnBootCompleted extends BroadcastReceiver {

    public final int NOTIFICATION_ID = 1;

    public final String CHANNEL_ID = "STA_0";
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
        Checks.checkNotNull(context);
        // Set before the preferences are read; an existing value is kept.
        if (com.bumptech.glide.manager.g_2.t == null) {
            com.bumptech.glide.manager.g_2.t = context;
        }

        SharedPreferences sp = Preferences.get();

        // Clears the cancel state in memory and in preferences so a cancel from an earlier boot
        // does not carry over.
        onBootCanceled = false;
        notificationManager = new NotificationManagerCompat(context);
        // RESET ON BOOT CANCELING
        sp.edit().putBoolean("onBoot_canceled", false).apply();

        // SATURATION
        saturationOnBoot = sp.getBoolean("saturation_boot", false);

        rgbOnBoot = sp.getBoolean("rgb_boot", false);

        // SDCARD_MANAGER
        sdcardManagerOnBoot = sp.getBoolean("sdcardManager_boot", false);

        gpuManagerOnBoot = sp.getBoolean("gpum_boot", false);

        // SCRIPT_MANAGER
        scriptManagerOnBoot = sp.getBoolean("scriptmanager_initd_emu_boot", false);
        // SCRIPT_MANAGER_ END

        if (saturationOnBoot || sdcardManagerOnBoot || scriptManagerOnBoot || rgbOnBoot || gpuManagerOnBoot) {
            // If all five flags are off, no notification is posted and no thread is started.
            NotificationBuilder notificationBuilder;
            // Channels exist from API 26; importance 3 is the default level.
            if (Build.VERSION.SDK_INT >= 26) {
                String channelId = this.CHANNEL_ID;
                if(Build.VERSION.SDK_INT >= 26) {
                    NotificationChannel channel = new NotificationChannel(channelId, "OnBoot notification", 3);
                    channel.setDescription("desc");

                    NotificationManagerCompat manager = this.notificationManager;
                    if (manager == null) {
                        Checks.checkNotInitialized("notificationManagerCompat");
                        throw null;
                    }

                    if(Build.VERSION.SDK_INT >= 26) {
                        manager.platformManager.createNotificationChannel(channel);
                    }
                }

                notificationBuilder = new NotificationBuilder(context, channelId);
            } else {
                notificationBuilder = new NotificationBuilder(context, null);
            }

            notificationBuilder.notification.icon = R.drawable.app_icon_mini;
            notificationBuilder.contentTitle = NotificationBuilder.styled(context.getString(R.string.threadAlertDialog_title));


            // Progress starts at 0 of 100; the builder is handed to BootTask.
            notificationBuilder.contentText = NotificationBuilder.styled("10");
            notificationBuilder.progressMax = 100;
            notificationBuilder.progress = 0;
            notificationBuilder.progressIndeterminate = false;

            // The Cancel action broadcasts to OnNotificationCanceled. API 31 and up require a
            // mutability flag; older versions use FLAG_ONE_SHOT.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    new Intent(context, OnNotificationCanceled.class),
                    Build.VERSION.SDK_INT >= 31 ?
                            PendingIntent.FLAG_MUTABLE
                            :
                            PendingIntent.FLAG_ONE_SHOT
            );
            notificationBuilder.actions.add(new NotificationAction(context.getString(R.string.cancel), pendingIntent));

            notificationBuilder.autoCancel = true;
            notificationBuilder.priority = Notification.PRIORITY_DEFAULT;

            NotificationManagerCompat manager = this.notificationManager;
            if (manager != null) {
                manager.notify(NOTIFICATION_ID, notificationBuilder.build());

                // These are created directly and passed to BootTask, not launched. onBoot marks
                // the RGB instance.
                RGBActivity rgbActivity = new RGBActivity();
                rgbActivity.onBoot = true;

                GPUManagerActivity gpuManagerActivity = new GPUManagerActivity();

                // The boot work runs off the receiver's main-thread callback so onReceive returns
                // right away.
                Thread bootActivity = new Thread(new BootTask(this, context, notificationBuilder, sp, rgbActivity, gpuManagerActivity));
                bootActivity.start();
            } else {
                Checks.checkNotInitialized("notificationManagerCompat");
            }
        }
    }
}
