/*
 * Drives the settings screens under Robolectric, starting from the drawer's Settings intent. page
 * builds a SettingsActivity for an intent and returns its fragment. click performs a preference
 * and hands back any activity it started, so sub-pages are reached by chaining page(click(...)).
 * The tests check the preference count of each page, dialog effects on the shared
 * MainActivity.prefs, and counter and log files the app writes. They also check the logs viewer
 * and the backup screen, which writes the .sback text format and restores from it.
 */
package com.pridalio.sta.settings;

import static com.pridalio.sta.AppRows.await;
import static com.pridalio.sta.AppRows.dialog;
import static com.pridalio.sta.AppRows.find;
import static com.pridalio.sta.AppRows.lay;
import static com.pridalio.sta.AppRows.message;
import static com.pridalio.sta.AppRows.press;
import static com.pridalio.sta.AppRows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.AppRows;
import com.pridalio.sta.Device;
import com.pridalio.sta.MainActivity;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.FileUtils;
import com.pridalio.sta.tools.Security;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Settings pages, backup / restore of the app's data, logs viewer, from the drawer's Settings item.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    static SettingsFragment page(Intent intent) {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // The settings page is the fragment hosted in the R.id.fl container.
        return (SettingsFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl);
    }

    /** Clicks the preference key as a user does and returns the page or screen it started, if any. */
    static Intent click(SettingsFragment f, String key) {
        f.findPreference(key).performClick();
        dialog();
        // Null when the preference only changes a value or shows a dialog, as the a1 assertion
        // shows while its switch is off.
        return shadowOf(f.getActivity()).getNextStartedActivity();
    }

    static String read(String name) {
        // The text is trimmed because the counters are compared as bare digits such as "2".
        return new FileUtils().readFileContent(new File(FileUtils.settingsDir + "/" + name), true, true).trim();
    }

    @Test
    public void settingsPagesThemeColourPrivacyClearAndReset() throws Exception {
        SettingsFragment root = page(AppRows.drawer(R.id.MA_nv_main_Settings));
        // Each key is clicked on the root page, and the page it opens must hold the matching
        // count: d2 gives 1 preference, a0 gives 6. sub ends as the last page opened, the one from
        // a0.
        String[] keys = {"d2", "d7", "b1", "a5", "c9", "a0"};
        int[] sizes = {1, 2, 1, 4, 2, 6};
        SettingsFragment sub = null;
        for (int i = 0; i < keys.length; i++) {
            sub = page(click(root, keys[i]));
            assertEquals(keys[i], sizes[i], sub.getPreferenceScreen().getPreferenceCount());
        }

        // custom theme: the colour stays off until its switch is on; then red, shade 400
        assertNull(click(sub, "a1"));
        assertNull(ShadowDialog.getLatestDialog());
        // b8 turns the switch on, after which a1 shows the palette dialog.
        click(sub, "b8");
        click(sub, "a1");
        RecyclerView palette = lay(find(dialog().getWindow().getDecorView(), RecyclerView.class));
        // The first tap picks the first colour; the list is laid out again, and the fifth entry,
        // index 4, is the shade stored as an ARGB string, which also closes the dialog.
        palette.getChildAt(0).performClick();
        lay(palette).getChildAt(4).performClick();
        assertEquals("#FFEF5350", MainActivity.prefs.getString("a1_default", null));
        assertFalse(dialog().isShowing());

        click(root, "b4");
        // The privacy item opens a dialog that holds its title text and a WebView.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Privacy policy"));
        assertNotNull(find(dialog().getWindow().getDecorView(), WebView.class));

        // clear data: cancelled once (the counter still counts), then erased
        MainActivity.prefs.edit().putString("b2", "dark").commit();
        click(root, "a9");
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("dark", MainActivity.prefs.getString("b2", null));
        click(root, "a9");
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(MainActivity.prefs.contains("b2"));
        assertEquals("Restart the app to apply the settings.", message());
        // ers_s.bin must reach 2, one for each time the clear dialog was used including the
        // cancelled one, while ers_e.bin holds 1 for the single confirmed erase.
        await(() -> read("ers_s.bin").equals("2"));
        assertEquals("2", read("ers_s.bin"));
        assertEquals("1", read("ers_e.bin"));

        // reset: the temporary files go
        File temp = new File(FileUtils.tempDir, "t3.tmp");
        // createNewFile fails if t3.tmp is left over from an earlier run, so the reset is tested
        // on a file this test made.
        assertTrue(temp.createNewFile());
        click(root, "a8");
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(temp.exists());
        assertEquals("The changes have been saved.", message());
    }

    @Test
    public void logsListShowAndClear() throws Exception {
        // On the c9 page, c6 clears the logs and c7 opens the viewer.
        SettingsFragment logs = page(click(page(AppRows.drawer(R.id.MA_nv_main_Settings)), "c9"));
        // no log folder: nothing to clear or list
        File tool = new File(FileUtils.basePath + FileUtils.logsDir + "/logTool");
        // logTool must exist here, since listFiles returns null for a missing folder; emptying and
        // then removing it sets up the case with no log folder.
        for (File f : tool.listFiles()) assertTrue(f.delete());
        assertTrue(tool.delete());
        click(logs, "c6");
        assertEquals("Logs cleared", ShadowToast.getTextOfLatestToast());
        assertEquals(0, lay(Robolectric.buildActivity(LogsActivity.class, click(logs, "c7")).setup().get().findViewById(R.id.Sett_other_logs_logList)).getAdapter().getItemCount());
        // The folder is made again so the two logged failures below land in it.
        assertTrue(tool.mkdir());
        Security.errorIdentification = "19";
        Security.logIOException(new IOException("first failure"));
        // The pause separates the two logs in time; the viewer must then list two entries.
        Thread.sleep(5);
        Security.errorIdentification = "26";
        Security.logIOException(new IOException("second failure"));
        LogsActivity viewer = Robolectric.buildActivity(LogsActivity.class, click(logs, "c7")).setup().get();
        RecyclerView list = lay(viewer.findViewById(R.id.Sett_other_logs_logList));
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        String text = message();
        // The dialog text of the first row begins with the error identification line and holds the
        // exception message.
        assertTrue(text, text.startsWith("Error identification: ") && text.contains(" failure"));
        click(logs, "c6");
        // Clearing with the folder present empties it but keeps the folder itself.
        assertEquals(0, tool.list().length);
    }

    static BackUpToolsActivity run(BackUpToolsActivity b, String path) throws InterruptedException {
        ((EditText) b.findViewById(R.id.Sett_other_backup_et_pathToFile)).setText(path);
        // The path is typed before the button is pressed; the working dialog closing marks the end
        // of the backup or restore.
        b.findViewById(R.id.Sett_other_backup_further).performClick();
        await(() -> !b.progress.workingDialog.isShowing());
        return b;
    }

    @Test
    public void backupAndRestoreOfAppData() throws Exception {
        BackUpToolsActivity b = Robolectric.buildActivity(BackUpToolsActivity.class, click(page(AppRows.drawer(R.id.MA_nv_main_Settings)), "a6")).setup().get();
        File note = new File(FileUtils.basePath + FileUtils.additionalDir + "/notes/note1");
        // note1 is a folder holding data.bin, so the backup covers a nested folder and a
        // multi-line file.
        assertTrue(note.mkdirs());
        Files.write(new File(note, "data.bin").toPath(), "line1\nline2".getBytes());
        File backup = new File("/sdcard/t3.sback");
        // An earlier file at this path is removed first, since creating a backup onto an existing
        // path is refused, as checked below.
        backup.delete();
        run(b, backup.toString());
        assertTrue(backup.isFile());
        // the same path again: it exists now, so creating is refused
        ((EditText) b.findViewById(R.id.Sett_other_backup_et_pathToFile)).setText(backup.toString());
        // Typing the existing path only disables the button; nothing runs.
        assertFalse(b.findViewById(R.id.Sett_other_backup_further).isEnabled());

        Files.write(new File(note, "data.bin").toPath(), "changed".getBytes());
        // extra.txt is made after the backup, so the restore must remove it: files missing from
        // the backup do not survive.
        File extra = new File(FileUtils.basePath + "extra.txt");
        Files.write(extra.toPath(), "x".getBytes());
        ((RadioButton) b.findViewById(R.id.Sett_other_backup_function_restore)).setChecked(true);
        run(b, backup.toString());
        assertEquals("line1\nline2", new String(Files.readAllBytes(new File(note, "data.bin").toPath())));
        assertFalse(extra.exists());
        // lic.bin is not in the backup, yet it still exists after the restore.
        assertTrue(new File(FileUtils.basePath + "lic.bin").exists());
    }

    /** The .sback format: header, counts, folders, then path and one-line content per file (lic.bin left out); restore keeps inside the app's folder. */
    @Test
    public void backupFileFormat() throws Exception {
        AppRows.setUp();
        // A license file is made so that its absence from the backup can be checked.
        new Security().createLicenseFile();
        Files.write(new File(FileUtils.basePath + "two.txt").toPath(), "a\nb".getBytes());
        BackUpToolsActivity b = Robolectric.buildActivity(BackUpToolsActivity.class).setup().get();
        File backup = new File("/sdcard/t3format.sback");
        backup.delete();
        run(b, backup.toString());
        String[] lines = new String(Files.readAllBytes(backup.toPath())).split("\n");
        assertEquals("STA backup tool v3", lines[0]);
        assertEquals("[Pswd:]", lines[1]);
        java.util.List<String> all = java.util.Arrays.asList(lines);
        int dirs = all.indexOf("[DSd]") - all.indexOf("[DS]") - 1;
        assertEquals("[DSz:" + dirs + "]", lines[2]);
        assertTrue(all.contains(FileUtils.basePath + FileUtils.settingsDir));
        // The line after a file's path is its content, with each newline written as <STANL>:
        // "a\nb" becomes "a<STANL>b".
        assertEquals("a<STANL>b", all.get(all.indexOf(FileUtils.basePath + "two.txt") + 1));
        assertFalse(all.contains(FileUtils.basePath + "lic.bin"));
        assertEquals("[FSd]", lines[lines.length - 1]);

        String base = FileUtils.basePath;
        // A hand-written backup: one folder and two files, the second outside the base path; the
        // restore must create made/deep/a.txt with its newline back and must not write the outside
        // file.
        Files.write(backup.toPath(), ("STA backup tool v3\n[Pswd:]\n[DSz:1]\n[FSz:2]\n[DS]\n" + base + "made/deep\n[DSd]\n[FS]\n"
                + base + "made/deep/a.txt\none<STANL>two\n/sdcard/t3outside.txt\nevil\n[FSd]").getBytes());
        ((RadioButton) b.findViewById(R.id.Sett_other_backup_function_restore)).setChecked(true);
        ((EditText) b.findViewById(R.id.Sett_other_backup_et_pathToFile)).setText("/sdcard/t3format.txt");
        // With restore chosen, the .txt path leaves the button off; the run below uses the .sback
        // path.
        assertFalse(b.findViewById(R.id.Sett_other_backup_further).isEnabled());
        run(b, backup.toString());
        assertEquals("one\ntwo", new String(Files.readAllBytes(new File(base + "made/deep/a.txt").toPath())));
        assertFalse(new File("/sdcard/t3outside.txt").exists());
        // two.txt is not in this backup, so the restore removes it, as with extra.txt in the
        // previous test.
        assertFalse(new File(base + "two.txt").exists());
    }
}
