package com.pridalio.sta.utils.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import runtime.Checks;

import com.bumptech.glide.manager.g_2;

import prefs.Preferences;

/**
 * Handles the Cancel action of the boot notification by recording the cancel in memory and in
 * preferences.
 */
public final class OnNotificationCanceled extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The static flag is set even when context is null; the preference is written only when
        // there is a context.
        OnBootCompleted.onBootCanceled = true;
        if (context != null) {
            if (g_2.t == null) {
                g_2.t = context;
            }
            SharedPreferences sharedPreferences = Preferences.get();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Checks.checkExpressionValueIsNotNull(editor, "editor");
            editor.putBoolean("onBoot_canceled", true);
            editor.apply();
        }
    }
}
