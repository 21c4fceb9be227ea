/*
 * Drives the RGB screen through its binding. Slider values are applied and the SurfaceFlinger 1015
 * argument string is checked. A second instance of the screen is then opened to read the kept
 * values, and toolbar menu actions switch to a preset and turn on the boot flag. Both screens
 * share the default SharedPreferences, so the second one depends on the first apply having been
 * written there.
 */
package com.pridalio.sta.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.pridalio.sta.Device;
import com.pridalio.sta.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * V16 RGB colour matrix: the sliders and the presets reach SurfaceFlinger's call 1015 on the stand-in, and the
 * last profile is kept for the boot re-apply.
 */
@RunWith(RobolectricTestRunner.class)
public class LaterRgbTest {

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    @Test
    public void applySlidersThenPresetAndOnBootSwitch() throws Exception {
        RGBActivity activity = Robolectric.buildActivity(RGBActivity.class).setup().get();
        activity.binding().red.setValue(255f);
        activity.binding().green.setValue(51f);
        activity.binding().blue.setValue(0f);
        assertEquals("51", activity.binding().greenValue.getText().toString());
        activity.binding().apply.performClick();
        // The argument is an i32 flag followed by the 16 floats of a 4x4 matrix whose diagonal
        // holds each slider value over 255: 255/255 = 1.0, 51/255 = 0.2 and 0/255 = 0.0, with 1.0
        // as the last entry.
        assertEquals("i32 1 f 1.0 f 0 f 0 f 0 f 0 f 0.2 f 0 f 0 f 0 f 0 f 0.0 f 0 f 0 f 0 f 0 f 1.0\n",
                Device.state("service.SurfaceFlinger.1015"));

        // A new screen starts from the values last applied.
        RGBActivity again = Robolectric.buildActivity(RGBActivity.class).setup().get();
        assertEquals(51f, again.binding().green.getValue(), 0f);
        assertEquals(0f, again.binding().blue.getValue(), 0f);

        again.binding().toolbar.getMenu().performIdentifierAction(R.id.invert, 0);
        // The invert preset puts -1.0 first on the diagonal, so only the prefix is compared.
        assertTrue(Device.state("service.SurfaceFlinger.1015").startsWith("i32 1 f -1.0 f 0"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(again);
        assertEquals("invert", prefs.getString("rgb_lastAppliedProfile", ""));
        // Switching to a preset leaves the kept slider values from the earlier apply alone, so
        // green is still 51.
        assertEquals(51f, prefs.getFloat("rgb_lastAppliedValueG", 0f), 0f);

        again.binding().toolbar.getMenu().performIdentifierAction(R.id.onBoot, 0);
        assertTrue(prefs.getBoolean("rgb_boot", false));
        assertEquals(again.getString(R.string.onBoot_on), ShadowToast.getTextOfLatestToast());
    }
}
