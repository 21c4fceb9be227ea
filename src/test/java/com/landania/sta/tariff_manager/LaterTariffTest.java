/*
 * Robolectric tests of the tariff manager opened from the about page, and of the donation screen
 * opened from its toolbar. Billing stays unpaid unless a test records a purchase first.
 * tariffManager() opens the main screen, clicks the about page's tariff preference, captures the
 * intent that starts and builds TariffManagerActivity from it. buy() then finds a page's buy
 * button by the fragment tag "f" plus the page position. freshStart resets the static prefs and
 * theme before each test. unpaid() clears BillingClient's recorded purchases and BillingManager's
 * static purchases, client and callback after each test, because these statics carry over between
 * tests.
 */
package com.landania.sta.tariff_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import androidx.preference.PreferenceManager;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.landania.sta.LaterScreens;
import com.landania.sta.MainActivity;
import com.pridalio.sta.Device;
import com.pridalio.sta.DonateActivity;
import com.pridalio.sta.DonatePreferenceFragmentCompat;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.ThemeHelper;

import billing.BillingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The tariff manager (buy: unpaid) and its donate item. */
@RunWith(RobolectricTestRunner.class)
public class LaterTariffTest {

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    @Before
    public void freshStart() {
        com.pridalio.sta.MainActivity.prefs = null;
        ThemeHelper.themeName = null;
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("installed", true).apply();
    }

    @After
    public void unpaid() {
        // Without this, a purchase recorded by one test would make the next test start out paid.
        BillingClient.clearPurchasesForTest();
        BillingManager.purchases.clear();
        BillingManager.billingClient = null;
        // The callback is nulled so that a later assertNotNull proves that test's own flow set it.
        BillingManager.purchaseCallback = null;
    }

    /** The tariff manager as the about page's tariff row opens it. */
    static TariffManagerActivity tariffManager() {
        MainActivity main = LaterScreens.openFromTile();
        LaterScreens.drawer(main, R.id.aboutFragment);
        ((androidx.preference.PreferenceFragmentCompat) LaterScreens.shown(main)).findPreference("about_tariffManager").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        TariffManagerActivity tariffs = Robolectric.buildActivity(TariffManagerActivity.class, intent).setup().get();
        // One second of main-looper time lets work the activity posted during setup run before
        // buttons or dialogs are inspected.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return tariffs;
    }

    static Button buy(TariffManagerActivity tariffs, int page) {
        // Page 0 is the tier whose button the first test expects disabled, and page 1 is the
        // premium tier; if a page's fragment does not exist yet, findFragmentByTag returns null
        // and this line throws.
        return tariffs.getSupportFragmentManager().findFragmentByTag("f" + page).requireView().findViewById(R.id.tariffBuy);
    }

    @Test
    public void premiumBuyEndsUnpaidAndDonateOpensTheDonationScreen() {
        TariffManagerActivity tariffs = tariffManager();
        // No Play services nor a valid Play install here: billing is said to be unsupported.
        Dialog unsupported = ShadowDialog.getLatestDialog();
        assertTrue(unsupported.isShowing());
        unsupported.dismiss();
        // With billing unsupported, page 0's buy button is disabled, while the premium button
        // below still shows its buy label.
        assertFalse(buy(tariffs, 0).isEnabled());
        Button premium = buy(tariffs, 1);
        assertEquals(tariffs.getString(R.string.tariffMan_buy), premium.getText().toString());
        premium.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The purchase flow ran and was cancelled: still unpaid.
        assertNotNull(BillingManager.purchaseCallback);
        assertTrue(premium.isEnabled());
        // isPurchased stays false because this test recorded no purchase.
        assertFalse(MainActivity.ServiceLocator.getManager().isPurchased());

        Toolbar toolbar = tariffs.findViewById(R.id.toolbar);
        // Neither item is visible, so the listener is called directly below to reach the donate
        // action without the menu showing it.
        assertFalse(toolbar.getMenu().findItem(R.id.donate).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.consumePro).isVisible());
        // The 2 is passed as it stands; the test relies only on this listener starting
        // DonateActivity for the donate item.
        new menus.MenuItemClickListener(2, tariffs).onMenuItemClick(toolbar.getMenu().findItem(R.id.donate));
        Intent donate = shadowOf(tariffs).getNextStartedActivity();
        assertEquals(DonateActivity.class.getName(), donate.getComponent().getClassName());
        DonateActivity donation = Robolectric.buildActivity(DonateActivity.class, donate).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The callback is cleared after the donation screen is set up, so the assertion below
        // shows that tapping donate_2 started a purchase flow of its own.
        BillingManager.purchaseCallback = null;
        DonatePreferenceFragmentCompat levels = (DonatePreferenceFragmentCompat) donation.getSupportFragmentManager().findFragmentById(R.id.fragment2);
        levels.findPreference("donate_2").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(BillingManager.purchaseCallback);
        // No toast and no stored purchase: the donation flow ends without a result.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(BillingManager.purchases.isEmpty());
    }

    @Test
    public void premiumPageShowsAPurchaseBillingKnowsOf() {
        // Only a purchase the billing stand-in reports (recorded by this test) marks the premium tariff.
        BillingClient.recordPurchaseForTest("get_the_pro_version");
        TariffManagerActivity tariffs = tariffManager();
        // With the purchase recorded before the activity was built, clicking buy leads the manager
        // to report it as purchased.
        buy(tariffs, 1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(MainActivity.ServiceLocator.getManager().isPurchased());
        // A second tariff manager is opened so the premium button is read as built with the
        // purchase already known: purchased label, button disabled.
        Button premium = buy(tariffManager(), 1);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tariffMan_purchased), premium.getText().toString());
        assertFalse(premium.isEnabled());
    }
}
