/*
 * Drives the DPI changer screen end to end. It reaches the screen through its Root manager row and
 * waits for the loader to fill the status line and the input. Under the first method it applies
 * one typed value and one value set by the seek bar. It then reopens the screen and switches to
 * the second method, which rewrites /system/build.prop. Results are checked through Device.state
 * and by reading the property file, always inside await, because the work finishes outside the
 * test's own calls.
 */
package com.pridalio.sta.root;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.pridalio.sta.Device;
import com.pridalio.sta.MainActivity;
import com.pridalio.sta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The DPI changer reads and sets the density by `wm density` (method 1) and by ro.sf.lcd_density (method 2). */
@RunWith(RobolectricTestRunner.class)
public class RootDpiChangerTest extends RootScreens {

    /**
     * Reads a text view of the activity by id as a plain string, so the status lines can be
     * compared with literal text.
     */
    static String text(DPIChangerActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void readsAndSetsDensityByBothMethods() throws Exception {
        File prop = new File("/system/build.prop");
        // Saved before anything runs, because method 2 rewrites this file and the last steps write
        // this copy back.
        String original = read(prop);
        Intent intent = open(R.string.RM_opt_dpiChanger);
        assertEquals(DPIChangerActivity.class.getName(), intent.getComponent().getClassName());
        DPIChangerActivity a = Robolectric.buildActivity(DPIChangerActivity.class, intent).setup().get();
        EditText input = a.findViewById(R.id.RM_DPICA_et_dpiValueToSet);
        SeekBar bar = a.findViewById(R.id.RM_DPICA_sb_dpiValue);
        Button apply = a.findViewById(R.id.RM_DPICA_b_apply);
        // The status and the input are posted one after the other from the loader's thread
        assertTrue(await(() -> text(a, R.id.RM_DPICA_tv_current).equals("Current DPI: 480")
                && input.getText().toString().equals("480")));
        assertEquals("Physical DPI: 480", text(a, R.id.RM_DPICA_tv_physical));
        // The bar's progress is the DPI minus 300, so 480 gives 180.
        assertEquals(180, bar.getProgress());

        // Method 1: a typed value (not with a stray letter) and one from the seek bar
        input.setText("40a");
        // A value with a non-digit disables Apply, so nothing can be sent.
        assertFalse(apply.isEnabled());
        input.setText("400");
        // Typing moves the bar: 400 - 300 = 100.
        assertEquals(100, bar.getProgress());
        apply.performClick();
        // The applied value is expected as "400" followed by a newline in the density state.
        assertTrue(await(() -> Device.state("density").equals("400\n")));
        bar.setProgress(150);
        // Moving the bar writes back into the input: 150 + 300 = 450.
        assertEquals("450", input.getText().toString());
        apply.performClick();
        assertTrue(await(() -> Device.state("density").equals("450\n")));

        // Reopened, the override shows; method 2 reads and writes the build property
        DPIChangerActivity b = Robolectric.buildActivity(DPIChangerActivity.class, intent).setup().get();
        EditText inputB = b.findViewById(R.id.RM_DPICA_et_dpiValueToSet);
        // A fresh activity must show the 450 override rather than the physical 480, which proves
        // method 1 kept the value.
        assertTrue(await(() -> text(b, R.id.RM_DPICA_tv_current).equals("Current DPI: 450")
                && inputB.getText().toString().equals("450")));
        // The spinner may report the new selection twice: the input is typed once every load is done
        ((Spinner) b.findViewById(R.id.RM_DPICA_sp_method)).setSelection(1);
        // Method 2 shows the build property's 480 instead of the 450 override.
        assertTrue(await(() -> text(b, R.id.RM_DPICA_tv_current).equals("Current DPI: 480")
                && inputB.getText().toString().equals("480") && !b.dialogs.workingDialog.isShowing()));
        inputB.setText("420");
        b.findViewById(R.id.RM_DPICA_b_apply).performClick();
        // The line is matched with a newline on each side, so only a whole line with exactly this
        // value passes.
        assertTrue(await(() -> read(prop).contains("\nro.sf.lcd_density=420\n")));
        assertTrue(await(() -> text(b, R.id.RM_DPICA_tv_current).equals("Current DPI: 420")));

        // Puts build.prop back, removes the density state that method 1 left, and closes
        // MainActivity.worker.
        Files.write(prop.toPath(), original.getBytes());
        new File(Device.STATE, "density").delete();
        MainActivity.worker.close();
    }
}
