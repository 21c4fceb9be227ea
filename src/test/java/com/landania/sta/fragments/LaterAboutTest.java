/*
 * Robolectric tests of AboutFragment reached through the drawer. Each preference is clicked by its
 * key, and the activity it starts, if any, is read from the shadow activity. The checks cover the
 * security module's version line, the tariff manager, the store and forum links, the mail intent
 * with and without a mail app, the about toast and the review request.
 */
package com.landania.sta.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.preference.PreferenceManager;

import com.landania.sta.LaterScreens;
import com.landania.sta.MainActivity;
import com.landania.sta.tariff_manager.TariffManagerActivity;
import com.pridalio.sta.Device;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.ThemeHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The about page of the later main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaterAboutTest {

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    @Before
    public void freshStart() {
        com.pridalio.sta.MainActivity.prefs = null;
        ThemeHelper.themeName = null;
        // installed set to true skips the licence dialog, so no dialog covers the page.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("installed", true).apply();
    }

    static AboutFragment about(MainActivity main) {
        LaterScreens.drawer(main, R.id.aboutFragment);
        return (AboutFragment) LaterScreens.shown(main);
    }

    static Intent click(AboutFragment about, String key) {
        // Idling lets any posted start go through; getNextStartedActivity then takes the oldest
        // unread started intent, or null, so each call uses up one intent.
        about.findPreference(key).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shadowOf(about.requireActivity()).getNextStartedActivity();
    }

    @Test
    public void aboutNamesTheSecurityModuleAndOpensTheTariffManager() {
        AboutFragment about = about(LaterScreens.openFromTile());
        // The version summary is already filled when the page is built, before any click.
        assertEquals("Andromeda stand-in 1.0 (always refuses)", about.findPreference("about_securityModuleVersion").getSummary().toString());
        assertEquals(TariffManagerActivity.class.getName(), click(about, "about_tariffManager").getComponent().getClassName());
    }

    @Test
    public void linksMailAndReview() {
        MainActivity main = LaterScreens.openFromTile();
        AboutFragment about = about(main);
        Intent link = click(about, "about_googlePlay");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The store link is a plain VIEW intent that carries the app's page address.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.toolbox", link.getDataString());
        assertEquals("https://forum.example/index.php?showtopic=1000002", click(about, "about_4pdaTopic").getDataString());

        // With no mail app nothing is started; with one, the mail goes to support.
        assertNull(click(about, "about_email"));
        // The ResolveInfo needs a package and an activity name, and it is registered for a SENDTO
        // mailto intent, which is what the page's mail check resolves.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "org.example.mail";
        mailApp.activityInfo.name = "org.example.mail.Compose";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        Intent email = click(about, "about_email");
        // The address goes in EXTRA_EMAIL as an array, and index 0 holds the support address.
        assertEquals("support@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // This click starts nothing; its effect is the toast checked next.
        click(about, "about_aboutProgram");
        assertEquals("ICXVXLXMCCDC - ew emrremeb", ShadowToast.getTextOfLatestToast());
        // No Play Store here: the review request ends without a review screen.
        assertNull(click(about, "about_leaveFeedback"));
        // The page is still attached after the review request, so that path does not remove it.
        assertTrue(about.isAdded());
    }
}
