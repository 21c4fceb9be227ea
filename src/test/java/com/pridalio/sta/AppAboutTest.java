/*
 * Robolectric test of the about screen opened from the main screen's drawer. It checks the intents
 * the link buttons start, then checks that the buy and restore buttons leave pro unpaid and both
 * buttons still visible. AppRows.drawer supplies the intent the drawer item started, and
 * AppRows.dialog and press work on whichever dialog is latest.
 */
package com.pridalio.sta;

import static com.pridalio.sta.AppRows.dialog;
import static com.pridalio.sta.AppRows.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pridalio.sta.tools.Security;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * About, from the drawer: links, and buying or restoring pro, which the billing stand-in leaves unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class AppAboutTest {

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    @Test
    public void aboutLinksAndProStaysUnpaid() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class, AppRows.drawer(R.id.MA_nv_main_About)).setup().get();
        // Idles the looper so any dialog shown at start-up is up before the buttons are clicked;
        // the returned dialog is not used.
        dialog();
        a.findViewById(R.id.AB_b_googlePlay).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.pridalio.sta", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.AB_b_4pdaTopic).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().contains("showtopic=905860"));

        a.findViewById(R.id.AB_b_getProVer).performClick();
        // The positive button of the buy dialog starts the purchase, which ends without a
        // purchase.
        press(AlertDialog.BUTTON_POSITIVE);
        a.findViewById(R.id.AB_b_restorePurchases).performClick();
        dialog();
        assertFalse(Security.isPro);
        assertFalse(a.billing.isPurchased(Security.proProductId));
        assertEquals(View.VISIBLE, a.findViewById(R.id.AB_b_getProVer).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.AB_b_restorePurchases).getVisibility());
        // Exactly one dialog was shown in all, so restoring brought up no success dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size()); // only the buy dialog, no success
        a.findViewById(R.id.AB_b_back).performClick();
        // Back finishes the activity instead of starting another.
        assertTrue(a.isFinishing());
    }
}
