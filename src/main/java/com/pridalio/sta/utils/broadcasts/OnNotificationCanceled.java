/*
 * Handles the Cancel action of the boot notification by setting OnBootCompleted's static flag and
 * saving "onBoot_canceled" as true, the two signals that OnBootCompleted resets on each boot.
 */
package com.pridalio.sta.utils.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

public final class OnNotificationCanceled extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        OnBootCompleted.onBootCanceled = true;
        // The static flag is set even with a null context, but the preference is written only when
        // a context is present.
        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
            editor.putBoolean("onBoot_canceled", true);
            editor.apply();
        }
    }
}
