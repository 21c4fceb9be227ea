package com.landania.sta.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.landania.andromeda.AndromedaManager;
import com.landania.sta.MainActivity;
import com.landania.sta.tariff_manager.TariffManagerActivity;

import common.AppGlobals;
import common.AppSettings;

import g6.h_2;

import i6.a_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import l6.l_2;

import r4.x;

/**
 * Preference screen built from the about XML; each row is handled by its key in
 * onPreferenceTreeClick.
 */
public final class AboutFragment extends PreferenceFragmentCompat {

    @Override
    public void Z(String rootKey) {
        b0(rootKey, com.pridalio.sta.R.xml.about);
        tintPreferenceIcons(i0.g);

        final Preference b_aboutProgram = a("about_aboutProgram");
        // Three resource strings and a literal version text, one per line; the version number is
        // not read from the package.
        b_aboutProgram.B(q(com.pridalio.sta.R.string.AB_b_about_program) + "\n" + q(com.pridalio.sta.R.string.AB_tv_developer) + "\n" + q(com.pridalio.sta.R.string.version) + " 2.1.0");

        final Preference b_securityModuleVersion = a("about_securityModuleVersion");
        // Builds a new AndromedaManager, which loads the native library, just to read the module
        // version.
        b_securityModuleVersion.B("Andromeda " + new AndromedaManager().getModuleVersion());
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        AppSettings appSettings;
        Context context;
        String url;
        String key = preference.v;
        if (key != null) {
            switch (key) {
                case "about_aboutProgram": {
                    AppGlobals app = AppGlobals.InstanceHolder.getInstance();
                    app.showMessage(T(), "ICXVXLXMCCDC - ew emrremeb");
                    return false;
                }
                case "about_leaveFeedback": {
                    final Ref.ObjectRef resultRef = new Ref.ObjectRef<>();
                    Context ctx = T();
                    // Falls back to the original context only when getApplicationContext() returns
                    // null.
                    Context applicationContext = ctx.getApplicationContext();
                    if (applicationContext != null) {
                        ctx = applicationContext;
                    }
                    final i6.e_2 reviewManager = new i6.e_2(new i6.g_2(ctx));
                    Object[] logArgs = new Object[1];
                    i6.g_2 reviewService = reviewManager.a;
                    logArgs[0] = reviewService.b;
                    g6.e_2 logger = i6.g_2.c;
                    logger.d("requestInAppReview (%s)", logArgs);
                    g6.n connection = reviewService.a;
                    l_2 task;
                    // With no connection the task is completed at once with an error instead of
                    // being requested; completing a task twice throws IllegalStateException.
                    if (connection == null) {
                        logger.b("Play Store app is either not installed or not the official version");
                        a_2 error = new a_2();
                        task = new l_2<>();
                        synchronized (task.a) {
                            if (task.c) {
                                throw new IllegalStateException("Task is already complete");
                            }
                            task.c = true;
                            task.e = error;
                        }
                        task.b.b(task);
                    } else {
                        l6.j_2 taskSource = new l6.j_2();
                        connection.b(new h_2(reviewService, taskSource, taskSource, 1), taskSource);
                        task = taskSource.a;
                    }
                    // The same completion callback is built for both paths, so it is attached
                    // whether the request failed at once or is still pending.
                    s3.b_2 completeCallback = new s3.b_2(resultRef, reviewManager, this);
                    x executor = l6.d_2.a;
                    l6.e_2 completeListener = new l6.e_2(executor, completeCallback);
                    task.b.a(completeListener);
                    task.e();
                    return false;
                }
                case "about_4pdaProfile": {
                    appSettings = MainActivity.ServiceLocator.getAppSettings();
                    context = T();
                    url = "http://forum.example/index.php?showuser=1000001";
                    break;
                }
                case "about_4pdaTopic": {
                    appSettings = MainActivity.ServiceLocator.getAppSettings();
                    context = T();
                    url = "https://forum.example/index.php?showtopic=1000002";
                    break;
                }
                // A mailto: URI with no address and the recipient in EXTRA_EMAIL lets SENDTO match
                // mail apps.
                case "about_email": {
                    String address = "support@mail.example";
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    Uri uri = Uri.parse("mailto:");
                    intent.setData(uri);
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{address});
                    intent.putExtra("android.intent.extra.SUBJECT", "System Tools Android: All-In-One Toolbox");
                    // Starting only when some activity resolves avoids ActivityNotFoundException
                    // on devices with no mail app.
                    if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
                        startActivity(intent);
                        return false;
                    }
                    return false;
                }
                case "about_tariffManager": {
                    Intent intent = new Intent(T(), TariffManagerActivity.class);
                    startActivity(intent);
                    return false;
                }
                case "about_googlePlay": {
                    appSettings = MainActivity.ServiceLocator.getAppSettings();
                    context = T();
                    url = "https://play.google.com/store/apps/details?id=com.example.toolbox";
                    break;
                }
                case "about_moreApps": {
                    appSettings = MainActivity.ServiceLocator.getAppSettings();
                    context = T();
                    url = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
                    break;
                }
                default: {
                    return false;
                }
            }
            // Reached only by the link cases that break out of the switch; every other case has
            // already returned.
            appSettings.openUrl(context, url);
        }
        return false;
    }

    /**
     * Walks groups recursively and tints every leaf icon except the about_aboutProgram row; group
     * icons themselves are never tinted.
     */
    public void tintPreferenceIcons(final Preference preference) {
        if (preference instanceof PreferenceGroup) {
            PreferenceGroup preferenceGroup = (PreferenceGroup) preference;
            int count = preferenceGroup.H();
            for (int i = 0; i < count; i++) {
                Preference child = preferenceGroup.getPreference(i);
                tintPreferenceIcons(child);
            }
        } else {
            if (preference.i() != null && !Intrinsics.areEqual(preference.v, "about_aboutProgram")) {
                Drawable icon = preference.i();
                if (icon != null) {
                    // SRC_IN keeps the icon's shape and alpha and replaces its colours with the
                    // accent colour.
                    icon.setColorFilter(new PorterDuffColorFilter(AppGlobals.InstanceHolder.getInstance().accentColor, PorterDuff.Mode.SRC_IN));
                }
            }
        }

    }
}
