package com.pridalio.sta.system;

import static com.pridalio.sta.AppRows.await;
import static com.pridalio.sta.AppRows.dialog;
import static com.pridalio.sta.AppRows.find;
import static com.pridalio.sta.AppRows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.AppRows;
import com.pridalio.sta.Device;
import com.pridalio.sta.R;
import com.pridalio.sta.settings.BackUpToolsActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Arrays;

/**
 * P22 File manager, started from its SU row: go to, create, select, copy queue and paste, delete.
 */
@RunWith(RobolectricTestRunner.class)
public class AppFileManagerTest {

    static final File SRC = new File("/sdcard/t3fm/src"), DST = new File("/sdcard/t3fm/dst");

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    @Before
    public void files() throws Exception {
        org.apache.commons.io.FileUtils.deleteDirectory(SRC.getParentFile());
        assertTrue(SRC.mkdirs() && DST.mkdirs());
        Files.write(new File(SRC, "a.txt").toPath(), "alpha".getBytes());
        FileManagerActivity.copyMoveItems.clear();
    }

    static FileManagerActivity open(Intent intent) {
        FileManagerActivity a = Robolectric.buildActivity(FileManagerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** The row of the list showing path, laid out. */
    static View row(FileManagerFragment page, String path) {
        RecyclerView list = page.list;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        for (int i = 0; i < list.getChildCount(); i++)
            if (path.equals(list.getChildAt(i).getTag()))
                return list.getChildAt(i);
        throw new AssertionError("no row " + path + " in " + page.pathItems);
    }

    static void goTo(FileManagerActivity a, File dir) {
        a.onOptionsItemSelected(new RoboMenuItem(R.id.SU_FMA_dots_goto));
        AlertDialog go = dialog();
        EditText path = go.findViewById(R.id.til_with_et_et);
        path.setText(dir + "/missing");
        assertFalse(go.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        path.setText(dir.toString());
        go.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void fileManagerRowGoesToCreatesCopiesPastesAndDeletes() throws Exception {
        FileManagerActivity a = open(AppRows.tap(R.id.MA_nv_main_SU, R.string.SU_opt_fm));
        FileManagerFragment page = a.currentPage();
        assertEquals(new File("/"), page.currentDir);
        goTo(a, SRC);
        assertEquals(Arrays.asList(new File("..."), new File(SRC, "a.txt")), page.pathItems);

        // FAB: an existing name leaves both buttons off; then a folder and a file
        a.fab.performClick();
        AlertDialog create = dialog();
        EditText name = find(create.getWindow().getDecorView(), EditText.class);
        assertEquals(SRC + "/newItem", name.getText().toString());
        name.setText(SRC + "/a.txt");
        assertFalse(create.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        name.setText(SRC + "/docs");
        create.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        a.fab.performClick();
        create = dialog();
        find(create.getWindow().getDecorView(), EditText.class).setText(SRC + "/b.txt");
        create.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(new File(SRC, "docs").isDirectory() && new File(SRC, "b.txt").isFile());
        assertEquals(Arrays.asList(new File("..."), new File(SRC, "docs"), new File(SRC, "a.txt"), new File(SRC, "b.txt")), page.pathItems);

        // select the folder and a.txt by their icons, queue them for copy
        row(page, SRC + "/docs").findViewById(R.id.filemanager_file_sample_iv_icon).performClick();
        row(page, SRC + "/a.txt").findViewById(R.id.filemanager_file_sample_iv_icon).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2 selected", page.toolbar.getTitle().toString());
        FileManagerActivity.bottomBarHelper.getButton(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, FileManagerActivity.copyMoveItems.size());

        // paste it into dst from the drawer's queue row
        goTo(a, DST);
        RecyclerView queue = a.findViewById(R.id.SU_FMA_nv_copyMovePasteNavigation_rv_list);
        queue.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        queue.layout(0, 0, 500, 1000);
        queue.getChildAt(0).findViewById(R.id.item_rv_filemanager_cmp_b_paste).performClick();
        await(() -> new File(DST, "a.txt").exists() && new File(DST, "docs").isDirectory() && !CopyProgressDialog.ready);
        assertEquals("alpha", new String(Files.readAllBytes(new File(DST, "a.txt").toPath())));
        assertTrue(new File(DST, "docs").isDirectory());
        assertEquals(Arrays.asList(new File("..."), new File(DST, "docs"), new File(DST, "a.txt")), page.pathItems);

        // select all, delete, confirm
        row(page, DST + "/a.txt").findViewById(R.id.filemanager_file_sample_iv_icon).performClick();
        a.onOptionsItemSelected(new RoboMenuItem(R.id.SU_FMA_action_selectAll));
        ShadowLooper.idleMainLooper();
        assertEquals(2, page.selectedFiles.size());
        FileManagerActivity.bottomBarHelper.getButton(1).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> DST.list().length == 0);
        assertEquals(0, DST.list().length);
        assertEquals(3, SRC.list().length);
    }

    /** The command dialog of a row (long press) and one of its buttons. */
    static void command(FileManagerFragment page, String path, int button) {
        row(page, path).performLongClick();
        dialog().findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void itemCommandsRenamePropertiesAndSafeDelete() throws Exception {
        Files.write(new File(SRC, "b.txt").toPath(), "bravo".getBytes());
        new File(SRC, "docs").mkdir();
        Files.write(new File(SRC, "docs/c.txt").toPath(), "c".getBytes());
        FileManagerActivity a = open(AppRows.tap(R.id.MA_nv_main_SU, R.string.SU_opt_fm));
        FileManagerFragment page = a.currentPage();
        goTo(a, SRC);

        command(page, SRC + "/b.txt", R.id.SU_FMA_commands_rename);
        AlertDialog rename = dialog();
        EditText name = find(rename.getWindow().getDecorView(), EditText.class);
        assertEquals("b.txt", name.getText().toString());
        name.setText("renamed.txt");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(new File(SRC, "renamed.txt").isFile() && !new File(SRC, "b.txt").exists());
        assertTrue(page.pathItems.contains(new File(SRC, "renamed.txt")));

        command(page, SRC + "/docs", R.id.SU_FMA_commands_properties);
        AlertDialog props = dialog();
        TextView content = props.findViewById(R.id.SU_FMA_properties_tv_content);
        await(() -> content.getText().toString().contains("Files 1"));
        assertEquals("Type: Folder", ((TextView) props.findViewById(R.id.SU_FMA_properties_tv_type)).getText().toString());
        assertTrue(content.getText().toString(), content.getText().toString().endsWith("Folders 0, Files 1"));
        assertEquals("Writable: Yes", ((TextView) props.findViewById(R.id.SU_FMA_properties_tv_writable)).getText().toString());
        props.dismiss();

        command(page, SRC + "/a.txt", R.id.SU_FMA_commands_safelydel);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("docs", "renamed.txt"), sorted(SRC.list()));
        assertEquals(Arrays.asList(new File("..."), new File(SRC, "docs"), new File(SRC, "renamed.txt")), page.pathItems);
    }

    static java.util.List<String> sorted(String[] names) {
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    static boolean[] boxes(FileManagerFragment f) {
        CheckBox[] all = {f.setUid, f.setGid, f.stickyBit, f.ownerRead, f.ownerWrite, f.ownerExecute,
                f.groupRead, f.groupWrite, f.groupExecute, f.otherRead, f.otherWrite, f.otherExecute};
        boolean[] on = new boolean[all.length];
        for (int i = 0; i < all.length; i++)
            on[i] = all[i].isChecked();
        return on;
    }

    static boolean[] bits(String mode) {
        boolean[] on = new boolean[12];
        for (int d = 0; d < 4; d++)
            for (int b = 0; b < 3; b++)
                on[d * 3 + b] = ((mode.charAt(d) - '0') & (4 >> b)) != 0;
        return on;
    }

    /** chmod: the mode read from ls, the four digits and the twelve boxes kept in step, applied as root. */
    @Test
    public void permissionsModeDigitsFollowBoxesAndApply() throws Exception {
        File file = new File(SRC, "a.txt");
        Files.setPosixFilePermissions(file.toPath(), PosixFilePermissions.fromString("rw-r--r--"));
        AppRows.setUp();
        com.pridalio.sta.MainActivity.prefs.edit().putBoolean("c0", true).commit();
        FileManagerActivity a = open(AppRows.tap(R.id.MA_nv_main_SU, R.string.SU_opt_fm));
        FileManagerFragment page = a.currentPage();
        goTo(a, SRC);
        command(page, file.toString(), R.id.SU_FMA_commands_permissions);
        AlertDialog perm = dialog();
        EditText digits = page.numericalInput;
        Button ok = perm.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("0644", digits.getText().toString());
        assertTrue(Arrays.equals(bits("0644"), boxes(page)));

        page.otherWrite.performClick();
        assertEquals("0646", digits.getText().toString());
        page.setUid.performClick();
        assertEquals("4646", digits.getText().toString());
        digits.setText("0700");
        assertTrue(Arrays.equals(bits("0700"), boxes(page)));
        digits.setText("07");
        assertFalse(ok.isEnabled());
        perm.findViewById(R.id.SU_FMA_rights_b_reset).performClick();
        assertEquals("", digits.getText().toString());
        assertTrue(Arrays.equals(bits("0000"), boxes(page)));
        digits.setText("2751");
        assertTrue(Arrays.equals(bits("2751"), boxes(page)));
        digits.setText("0750");
        assertTrue(ok.isEnabled());
        ok.performClick();
        await(() -> {
            try {
                return PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath())).equals("rwxr-x---");
            } catch (java.io.IOException e) {
                return false;
            }
        });
        assertEquals("rwxr-x---", PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath())));
        assertFalse(perm.isShowing());
    }

    /** Paste onto existing names: No keeps the old file, Yes with "don't ask again" replaces it and the next one. */
    @Test
    public void pasteOverwritePrompt() throws Exception {
        java.util.ArrayList<File> sources = new java.util.ArrayList<>();
        for (String n : new String[]{"a.txt", "b.txt", "c.txt"}) {
            Files.write(new File(SRC, n).toPath(), "new".getBytes());
            Files.write(new File(DST, n).toPath(), "old".getBytes());
            sources.add(new File(SRC, n));
        }
        FileManagerActivity a = open(AppRows.tap(R.id.MA_nv_main_SU, R.string.SU_opt_fm));
        FileManagerActivity.addCopyMovePair(new java.util.ArrayList<>(), sources);
        goTo(a, DST);
        RecyclerView queue = a.findViewById(R.id.SU_FMA_nv_copyMovePasteNavigation_rv_list);
        queue.getAdapter().notifyDataSetChanged();
        queue.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        queue.layout(0, 0, 500, 1000);
        queue.getChildAt(0).findViewById(R.id.item_rv_filemanager_cmp_b_paste).performClick();
        java.util.List<String> prompts = new java.util.ArrayList<>();
        await(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                String text = texts(d.getWindow().getDecorView());
                if (d.isShowing() && text.contains("already exists")) {
                    prompts.add(text);
                    if (prompts.size() == 1) {
                        ((AlertDialog) d).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
                    } else {
                        find(d.getWindow().getDecorView(), CheckBox.class).setChecked(true);
                        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                    }
                }
            }
            return prompts.size() >= 2 && !CopyProgressDialog.ready;
        });
        assertEquals(2, prompts.size());
        assertTrue(prompts.get(0), prompts.get(0).contains("\"" + DST + "/a.txt\" already exists. Replace it with \"" + SRC + "/a.txt\"?"));
        assertEquals("old", new String(Files.readAllBytes(new File(DST, "a.txt").toPath())));
        assertEquals("new", new String(Files.readAllBytes(new File(DST, "b.txt").toPath())));
        assertEquals("new", new String(Files.readAllBytes(new File(DST, "c.txt").toPath())));
    }

    /** APK rows: archive info, Install and Open in Google Play; a broken APK shows "unknown" and no store button. */
    @Test
    public void apkPropertiesInstallAndStore() throws Exception {
        Files.copy(new File("target/resources.ap_").toPath(), new File(SRC, "app.apk").toPath());
        Files.write(new File(SRC, "broken.apk").toPath(), "not a zip".getBytes());
        FileManagerActivity a = open(AppRows.tap(R.id.MA_nv_main_SU, R.string.SU_opt_fm));
        FileManagerFragment page = a.currentPage();
        goTo(a, SRC);

        row(page, SRC + "/broken.apk").performClick();
        AlertDialog broken = dialog();
        assertEquals("Package name: unknown", ((TextView) broken.findViewById(R.id.SU_FMA_apkProperties_tv_appPackageName)).getText().toString());
        assertFalse(broken.getButton(AlertDialog.BUTTON_NEUTRAL).isEnabled());
        broken.dismiss();

        row(page, SRC + "/app.apk").performClick();
        AlertDialog apk = dialog();
        assertEquals("Package name: com.pridalio.sta", ((TextView) apk.findViewById(R.id.SU_FMA_apkProperties_tv_appPackageName)).getText().toString());
        apk.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("file://" + SRC + "/app.apk", install.getDataString());
        row(page, SRC + "/app.apk").performClick();
        dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.pridalio.sta", store.getDataString());
    }

    /** The backup screen's "choose file" opens the picker: folders open, a file row returns its path. */
    @Test
    public void filePickerReturnsPathToBackupScreen() throws Exception {
        AppRows.setUp();
        BackUpToolsActivity backup = Robolectric.buildActivity(BackUpToolsActivity.class).setup().get();
        backup.findViewById(R.id.Sett_other_backup_b_chooseFile).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(backup).getNextStartedActivityForResult();
        FileManagerActivity a = open(pick.intent);
        FileManagerFragment page = a.currentPage();
        assertEquals(View.GONE, a.fab.getVisibility());
        for (String dir : new String[]{"/sdcard", "/sdcard/t3fm", SRC.toString()})
            row(page, dir).performClick();
        assertEquals(SRC, page.currentDir);
        row(page, SRC + "/a.txt").performClick();
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
        shadowOf(backup).receiveResult(pick.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals(SRC + "/a.txt", ((EditText) backup.findViewById(R.id.Sett_other_backup_et_pathToFile)).getText().toString());
    }
}
