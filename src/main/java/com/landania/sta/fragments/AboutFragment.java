/*
 * Builds the About preference screen from an XML resource, tints its icons with the app accent
 * color, and fills two summaries: the program text with a fixed version, and the native module's
 * version. Clicks are routed by preference key. Some keys show a message, start a review request,
 * compose an email or open another activity. Four keys instead fall through to a shared tail that
 * opens a URL through the service locator's opener. Every path through the click handler returns
 * false.
 */
package com.landania.sta.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.app.Activity;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.landania.andromeda.AndromedaManager;
import com.landania.sta.MainActivity;
import com.landania.sta.tariff_manager.TariffManagerActivity;
import com.pridalio.sta.tools.UrlOpener;

import common.AppGlobals;
import kotlin.jvm.internal.Ref;

public final class AboutFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(com.pridalio.sta.R.xml.about, rootKey);
        // Tinting runs right after the hierarchy is inflated, so every icon from the resource is
        // tinted before the screen is shown.
        tintPreferenceIcons(getPreferenceScreen());

        final Preference b_aboutProgram = findPreference("about_aboutProgram");
        // Joins three string resources with newlines and appends the version literally, so the
        // summary shows three lines with the version number at the end of the last one.
        b_aboutProgram.setSummary(getString(com.pridalio.sta.R.string.AB_b_about_program) + "\n" + getString(com.pridalio.sta.R.string.AB_tv_developer) + "\n" + getString(com.pridalio.sta.R.string.version) + " 2.1.0");

        final Preference b_securityModuleVersion = findPreference("about_securityModuleVersion");
        // Constructing a manager here triggers its loadLibrary call before the native version
        // string is read.
        b_securityModuleVersion.setSummary("Andromeda " + new AndromedaManager().getModuleVersion());
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // These three locals are assigned only in the URL cases that break out of the switch.
        // Every other case returns first, so the call after the switch always sees all three set.
        UrlOpener urlOpener;
        Activity context;
        String url;
        String key = preference.getKey();
        if (key != null) {
            switch (key) {
                case "about_aboutProgram": {
                    AppGlobals app = AppGlobals.getInstance();
                    app.showMessage(requireContext(), "ICXVXLXMCCDC - ew emrremeb");
                    return false;
                }
                case "about_leaveFeedback": {
                    final Ref.ObjectRef resultRef = new Ref.ObjectRef<>();
                    Context ctx = requireContext();
                    Context applicationContext = ctx.getApplicationContext();
                    // Prefers the application context and falls back to the fragment's own context
                    // only when none is returned.
                    if (applicationContext != null) {
                        ctx = applicationContext;
                    }
                    final ReviewManager reviewManager = ReviewManagerFactory.create(ctx);
                    // The request completes asynchronously, so the click returns before any review
                    // flow appears.
                    Task<ReviewInfo> task = reviewManager.requestReviewFlow();
                    // The completion callback launches the review flow once the request succeeds.
                    s3.ReviewRequestListener completeCallback = new s3.ReviewRequestListener(resultRef, reviewManager, this);
                    task.addOnCompleteListener(completeCallback);
                    return false;
                }
                case "about_4pdaProfile": {
                    urlOpener = MainActivity.ServiceLocator.getUrlOpener();
                    context = requireActivity();
                    url = "http://forum.example/index.php?showuser=1000001";
                    break;
                }
                case "about_4pdaTopic": {
                    urlOpener = MainActivity.ServiceLocator.getUrlOpener();
                    context = requireActivity();
                    url = "https://forum.example/index.php?showtopic=1000002";
                    break;
                }
                case "about_email": {
                    String address = "support@mail.example";
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    Uri uri = Uri.parse("mailto:");
                    intent.setData(uri);
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "System Tools Android: All-In-One Toolbox");
                    // A null result means no installed app handles mailto, and then nothing is
                    // started, which avoids ActivityNotFoundException. Both branches return false.
                    if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
                        startActivity(intent);
                        return false;
                    }
                    return false;
                }
                case "about_tariffManager": {
                    Intent intent = new Intent(requireContext(), TariffManagerActivity.class);
                    startActivity(intent);
                    return false;
                }
                case "about_googlePlay": {
                    urlOpener = MainActivity.ServiceLocator.getUrlOpener();
                    context = requireActivity();
                    url = "https://play.google.com/store/apps/details?id=com.example.toolbox";
                    break;
                }
                case "about_moreApps": {
                    urlOpener = MainActivity.ServiceLocator.getUrlOpener();
                    context = requireActivity();
                    url = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
                    break;
                }
                default: {
                    return false;
                }
            }
            // Reached only from the four URL cases, with the opener, activity and URL chosen by
            // the matching case.
            urlOpener.openUrl(context, url);
        }
        return false;
    }

    /**
     * Walks the preference tree depth first. Groups are never tinted themselves; only their
     * non-group descendants are tinted.
     */
    public void tintPreferenceIcons(final Preference preference) {
        if (preference instanceof PreferenceGroup) {
            PreferenceGroup preferenceGroup = (PreferenceGroup) preference;
            int count = preferenceGroup.getPreferenceCount();
            for (int i = 0; i < count; i++) {
                Preference child = preferenceGroup.getPreference(i);
                tintPreferenceIcons(child);
            }
        } else {
            // The about_aboutProgram entry is skipped, so its icon keeps its own colors.
            if (preference.getIcon() != null && !"about_aboutProgram".equals(preference.getKey())) {
                Drawable icon = preference.getIcon();
                if (icon != null) {
                    // SRC_IN replaces the icon's colors with the accent color while keeping its
                    // alpha, so the shape stays and only the color changes.
                    icon.setColorFilter(new PorterDuffColorFilter(AppGlobals.getInstance().accentColor, PorterDuff.Mode.SRC_IN));
                }
            }
        }

    }
}
