/*
 * Opens the saturation screen three times over the same preferences: with nothing kept, after
 * applying 1.5, and after 3.5 has been written straight into the preferences. Each build is
 * followed by idling the main looper, so work posted during setup has run before the slider or the
 * dialogs are read.
 */
package com.pridalio.sta.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.pridalio.sta.Device;
import com.pridalio.sta.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * V17 saturation: the slider's value reaches SurfaceFlinger's call 1022 on the stand-in and is kept; a kept value
 * out of range opens the "not supported" dialog instead of the slider.
 */
@RunWith(RobolectricTestRunner.class)
public class LaterSaturationTest {

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    @Test
    public void applyKeepsValueAndOutOfRangeValueShowsError() throws Exception {
        SaturationActivity activity = Robolectric.buildActivity(SaturationActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // With nothing kept, the slider starts at 1.0 and no dialog has been opened.
        assertEquals(1.0f, activity.getBinding().saturationSlider.getValue(), 0f);
        assertNull(ShadowDialog.getLatestDialog());

        activity.getBinding().saturationSlider.setValue(1.5f);
        // The label shows the value with two decimals, so 1.5 reads "1.50".
        assertEquals("1.50", activity.getBinding().value.getText().toString());
        activity.getBinding().apply.performClick();
        assertEquals("f 1.5\n", Device.state("service.SurfaceFlinger.1022"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(1.5f, prefs.getFloat("saturation_value", 0f), 0f);

        SaturationActivity again = Robolectric.buildActivity(SaturationActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1.5f, again.getBinding().saturationSlider.getValue(), 0f);

        // commit writes synchronously, so the screen built next already sees 3.5 during its setup.
        prefs.edit().putFloat("saturation_value", 3.5f).commit();
        SaturationActivity wrong = Robolectric.buildActivity(SaturationActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The kept 3.5 is not loaded: the slider stays at its default 1.0, and the dialog with the
        // not-supported message is shown instead.
        assertEquals(1.0f, wrong.getBinding().saturationSlider.getValue(), 0f);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(wrong.getString(R.string.ad_msg_notSupported),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
