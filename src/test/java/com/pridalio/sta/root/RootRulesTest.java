/*
 * Checks the edge rules behind the Root manager screens. It covers how BuildPropEditor parses,
 * saves and backs up build.prop, and how the DPI input drives the Apply button and the seek bar.
 * It also checks that the advanced partition list is refused without the purchase, and that the
 * font and partition managers report missing folders. Each test changes shared device files or
 * preferences inside try and undoes the change in finally, so a failing assertion does not leave
 * later tests with a changed device.
 */
package com.pridalio.sta.root;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.MainActivity;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.BuildPropEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** Rules and error paths the Root manager jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RootRulesTest extends RootScreens {

    static final File PROP = new File("/system/build.prop");
    static final File BACKUP = new File("/system/build.prop.bkp");

    /** build.prop: split at the first "=", comments kept, other lines dropped; save; the first backup is kept. */
    @Test
    public void buildPropReadSaveAndBackupRules() throws Exception {
        String original = read(PROP);
        // The row's intent is kept to start the editor screen at the end of the test.
        Intent intent = open(R.string.RM_opt_b_build_editor);
        try {
            // Crafted content covers each parse rule: a comment, a repeated key, a value holding
            // "=", an empty line and a line with no "=".
            Files.write(PROP.toPath(), "# head\nro.a=1\nro.eq=b=c\n\nro.a=2\nnot a property\n# tail\n".getBytes());
            BuildPropEditor editor = new BuildPropEditor();
            assertTrue(editor.isSupported());
            // Duplicate keys are kept in file order, and the empty line and "not a property" are
            // dropped.
            assertEquals(Arrays.asList("# head", "ro.a", "ro.eq", "ro.a", "# tail"), editor.getProperties());
            // Comment entries have a null value, and ro.eq keeps "b=c" because only the first "="
            // splits the line.
            assertEquals(Arrays.asList(null, "1", "b=c", "2", null), editor.getValues());
            // Only the first ro.a changes; the second keeps its value 2.
            editor.setProperty("ro.a", "x");
            // An unknown key is appended at the end, written as "new.key=" with nothing after the
            // sign and no newline.
            editor.setProperty("new.key", "");
            editor.save();
            // The saved file no longer holds the blank line or the line without "=".
            assertTrue(await(() -> read(PROP).equals("# head\nro.a=x\nro.eq=b=c\nro.a=2\n# tail\nnew.key=")));

            // A backup is made once: a later one keeps the first copy; restore puts it back
            editor.createBackup();
            // The first backup is a copy of the file just saved.
            assertTrue(await(() -> read(BACKUP) != null && read(BACKUP).startsWith("# head\nro.a=x")));
            // The file is changed and a second backup is asked for; restore must still bring back
            // the first copy, not ro.changed=1.
            Files.write(PROP.toPath(), "ro.changed=1\n".getBytes());
            editor.createBackup();
            editor.restoreBackup();
            assertTrue(await(() -> read(PROP).startsWith("# head\nro.a=x")));

            // A build.prop without properties: the editor only says it is not supported
            Files.write(PROP.toPath(), "\n\n".getBytes());
            MainActivity.worker.close();
            BuildPropEditorActivity a = Robolectric.buildActivity(BuildPropEditorActivity.class, intent).setup().get();
            assertEquals(a.getString(R.string.ad_msg_notSupported), message());
            // With nothing to list, the screen leaves propList null.
            assertNull(a.propList);
        } finally {
            // Restores build.prop and removes the backup even when an assertion fails.
            Files.write(PROP.toPath(), original.getBytes());
            BACKUP.delete();
            MainActivity.worker.close();
        }
    }

    /** Apply takes 1-4 digits; the bar follows only values in 300..640; method 2 without the property shows 300. */
    @Test
    public void dpiInputAndDefaultRules() throws Exception {
        String original = read(PROP);
        Intent intent = open(R.string.RM_opt_dpiChanger);
        try {
            // Removes the density line so that method 2 finds no property.
            Files.write(PROP.toPath(), original.replace("ro.sf.lcd_density=480\n", "").getBytes());
            DPIChangerActivity a = Robolectric.buildActivity(DPIChangerActivity.class, intent).setup().get();
            EditText input = a.findViewById(R.id.RM_DPICA_et_dpiValueToSet);
            SeekBar bar = a.findViewById(R.id.RM_DPICA_sb_dpiValue);
            Button apply = a.findViewById(R.id.RM_DPICA_b_apply);
            ((Spinner) a.findViewById(R.id.RM_DPICA_sp_method)).setSelection(1);
            // With no property the input shows 300, and the bar sits at 0.
            assertTrue(await(() -> input.getText().toString().equals("300") && !a.dialogs.workingDialog.isShowing()));
            assertEquals(0, bar.getProgress());
            input.setText("640");
            // 640 is the top of the range: 640 - 300 = 340.
            assertEquals(340, bar.getProgress());
            input.setText("1000");
            // 1000 has four digits, so Apply is enabled, but it is above 640, so the bar stays at
            // 340.
            assertTrue(apply.isEnabled());
            assertEquals(340, bar.getProgress());
            input.setText("12345");
            // Five digits disable Apply.
            assertFalse(apply.isEnabled());
            input.setText("");
            // An empty input disables Apply too.
            assertFalse(apply.isEnabled());
        } finally {
            Files.write(PROP.toPath(), original.getBytes());
        }
    }

    /** The advanced partition list is for the purchased version only: unpaid, the screen asks to buy and closes. */
    @Test
    public void advancedPartitionListNeedsThePurchase() throws Exception {
        Intent intent = open(R.string.RM_opt_b_partition_manager);
        // Storing "advanced" under c11 picks the advanced list; commit writes it at once, so the
        // screen built next sees it.
        MainActivity.prefs.edit().putString("c11", "advanced").commit();
        try {
            PartitionsManagerActivity a = Robolectric.buildActivity(PartitionsManagerActivity.class, intent).setup().get();
            assertEquals(a.getString(R.string.ad_msg_thisFeatureOnlyInPurchaseVersion), message());
            // No rows are shown while the purchase dialog is up.
            assertEquals(0, ((RecyclerView) a.findViewById(R.id.RM_PBA_rv_partlist)).getChildCount());
            // The negative button of the purchase dialog closes the screen.
            click(dialog(), BUTTON_NEGATIVE);
            assertTrue(a.isFinishing());
        } finally {
            // Removing the key in finally keeps the choice from reaching other tests.
            MainActivity.prefs.edit().remove("c11").commit();
        }
    }

    /** Without /system/fonts or the by-name folder, the font and partition managers say "not supported". */
    @Test
    public void missingDeviceFoldersAreNotSupported() throws Exception {
        File fonts = new File("/system/fonts");
        File byName = new File("/dev/block/platform/sdio_emmc/by-name");
        File fontsOff = new File("/system/fonts.off");
        File byNameOff = new File("/dev/block/platform/sdio_emmc/by-name.off");
        open(R.string.RM_opt_b_font_manager);
        // Both folders are moved aside; if either rename fails, the assertion stops the test
        // before any screen starts.
        assertTrue(fonts.renameTo(fontsOff) && byName.renameTo(byNameOff));
        try {
            // Built without an intent, since only the missing folder matters here.
            FontManagerActivity f = Robolectric.buildActivity(FontManagerActivity.class).setup().get();
            assertEquals(f.getString(R.string.ad_msg_notSupported), message());
            // No font files are kept when the folder is missing.
            assertTrue(f.fontFiles.isEmpty());
            PartitionsManagerActivity p = Robolectric.buildActivity(PartitionsManagerActivity.class).setup().get();
            assertEquals(p.getString(R.string.ad_msg_notSupported), message());
            assertEquals(0, ((RecyclerView) p.findViewById(R.id.RM_PBA_rv_partlist)).getAdapter().getItemCount());
        } finally {
            // Moving both folders back in finally restores them even when an assertion failed.
            fontsOff.renameTo(fonts);
            byNameOff.renameTo(byName);
        }
    }
}
