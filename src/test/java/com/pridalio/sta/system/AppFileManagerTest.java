/*
 * Exercises the file manager activity under Robolectric on a scratch tree under /sdcard/t3fm,
 * rebuilt before each test. Each test opens the manager from the drawer row, checks it starts at
 * /, then reaches a folder through the go-to dialog. Rows are found by the path each row holds as
 * its tag, and a long press opens an item's command dialog. The static copyMoveItems queue is
 * cleared before every test and the root flag reset after; paste takes the first queue entry, and
 * a copy counts as done once CopyProgressDialog.ready is false.
 */
package com.pridalio.sta.system;

import static com.pridalio.sta.AppRows.await;
import static com.pridalio.sta.AppRows.dialog;
import static com.pridalio.sta.AppRows.find;
import static com.pridalio.sta.AppRows.lay;
import static com.pridalio.sta.AppRows.press;
import static com.pridalio.sta.AppRows.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.AppRows;
import com.pridalio.sta.Device;
import com.pridalio.sta.MainActivity;
import com.pridalio.sta.R;
import com.pridalio.sta.settings.BackUpToolsActivity;
import com.pridalio.sta.tools.Security;

import org.junit.After;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * P22 file manager, from its SU row: go to, create, select, copy queue and paste, delete, item commands, chmod,
 * APK, the backup screen's picker; the overwrite prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class AppFileManagerTest {

    /**
     * Scratch source and target folders; their common parent is deleted and remade before each
     * test.
     */
    static final File SRC = new File("/sdcard/t3fm/src"), DST = new File("/sdcard/t3fm/dst");
    /**
     * Set by open or by the picker test; page is its current fragment, whose list, selection and
     * chmod boxes the helpers read.
     */
    FileManagerActivity a;
    FileManagerFragment page;

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    @Before
    public void files() throws Exception {
        // Deleting the parent removes anything an earlier test left, including pasted files in
        // dst.
        org.apache.commons.io.FileUtils.deleteDirectory(SRC.getParentFile());
        assertTrue(SRC.mkdirs() && DST.mkdirs());
        write(new File(SRC, "a.txt"), "alpha");
        // The queue is static, so entries added by other tests would otherwise appear as extra
        // queue rows.
        FileManagerActivity.copyMoveItems.clear();
    }

    @After
    public void noRoot() {
        // Tests that set the root flag would otherwise make later pastes run through the root
        // shell.
        Security.storedFlag = false;
    }

    static void write(File f, String text) throws Exception {
        Files.write(f.toPath(), text.getBytes());
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    /** The file manager from its row, at dir (typed once wrong, then right, in the go-to dialog). */
    void open(File dir) {
        // tap opens the SU row's file manager item and returns the intent it started; the manager
        // must start at /.
        a = Robolectric.buildActivity(FileManagerActivity.class, AppRows.tap(R.id.MA_nv_main_SU, R.string.SU_opt_fm)).setup().get();
        page = a.currentPage();
        assertEquals(new File("/"), page.currentDir);
        goTo(dir);
    }

    void goTo(File dir) {
        a.onOptionsItemSelected(new RoboMenuItem(R.id.SU_FMA_dots_goto));
        EditText path = dialog().findViewById(R.id.til_with_et_et);
        // A missing path under dir keeps OK disabled; only the existing folder enables it and
        // navigates there.
        path.setText(dir + "/missing");
        assertFalse(dialog().getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        path.setText(dir.toString());
        press(AlertDialog.BUTTON_POSITIVE);
    }

    /** The laid-out row showing path. */
    View row(Object path) {
        // Laying out first makes the children exist; only laid-out rows are searched, matched by
        // the full path in their tag.
        lay(page.list);
        for (int i = 0; i < page.list.getChildCount(); i++)
            if (path.toString().equals(page.list.getChildAt(i).getTag()))
                return page.list.getChildAt(i);
        throw new AssertionError("no row " + path + " in " + page.pathItems);
    }

    void create(String path, int button) {
        a.fab.performClick();
        find(dialog().getWindow().getDecorView(), EditText.class).setText(path);
        press(button);
    }

    void paste() {
        // Pastes the first queue entry into the folder shown, through its paste button in the
        // queue drawer.
        lay(a.findViewById(R.id.SU_FMA_nv_copyMovePasteNavigation_rv_list)).getChildAt(0).findViewById(R.id.item_rv_filemanager_cmp_b_paste).performClick();
    }

    /** Long press on a row and one button of its command dialog. */
    void command(File item, int button) {
        row(item).performLongClick();
        dialog().findViewById(button).performClick();
        // Idling the main looper runs what the button posted before the test reads the result.
        ShadowLooper.idleMainLooper();
    }

    static List<File> items(File dir, String... names) {
        // Expected lists start with a File named "...", the entry the page lists above a folder's
        // items, followed by the named files in the given order.
        List<File> l = new ArrayList<>(List.of(new File("...")));
        for (String n : names)
            l.add(new File(dir, n));
        return l;
    }

    @Test
    public void fileManagerRowGoesToCreatesCopiesPastesAndDeletes() throws Exception {
        open(SRC);
        assertEquals(items(SRC, "a.txt"), page.pathItems);
        a.fab.performClick();
        EditText name = find(dialog().getWindow().getDecorView(), EditText.class);
        // The name field starts as the shown folder plus newItem.
        assertEquals(SRC + "/newItem", name.getText().toString());
        name.setText(SRC + "/a.txt"); // exists: neither Folder nor File
        // The positive button makes a folder and the negative one a file, so both are off for an
        // existing path or a name with no folder.
        assertFalse(dialog().getButton(AlertDialog.BUTTON_POSITIVE).isEnabled() || dialog().getButton(AlertDialog.BUTTON_NEGATIVE).isEnabled());
        name.setText("notes.txt"); // a bare name, no folder: neither
        assertFalse(dialog().getButton(AlertDialog.BUTTON_POSITIVE).isEnabled() || dialog().getButton(AlertDialog.BUTTON_NEGATIVE).isEnabled());
        dialog().dismiss();
        create(SRC + "/docs", AlertDialog.BUTTON_POSITIVE);
        create(SRC + "/b.txt", AlertDialog.BUTTON_NEGATIVE);
        assertTrue(new File(SRC, "docs").isDirectory() && new File(SRC, "b.txt").isFile());
        // Folders come before files, then names in order: docs, a.txt, b.txt.
        assertEquals(items(SRC, "docs", "a.txt", "b.txt"), page.pathItems);

        // Tapping a row's icon selects it instead of opening it; two taps give the title "2
        // selected".
        row(SRC + "/docs").findViewById(R.id.filemanager_file_sample_iv_icon).performClick();
        row(SRC + "/a.txt").findViewById(R.id.filemanager_file_sample_iv_icon).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2 selected", page.toolbar.getTitle().toString());
        // Bottom bar button 2 queues the selection; the test then goes to dst and pastes that
        // entry.
        FileManagerActivity.bottomBarHelper.getButton(2).performClick();
        goTo(DST);
        paste();
        // The paste completes after paste() returns, so the test waits for both items and for
        // ready to drop.
        await(() -> new File(DST, "a.txt").exists() && new File(DST, "docs").isDirectory() && !CopyProgressDialog.ready);
        assertEquals("alpha", read(new File(DST, "a.txt")));
        assertEquals(items(DST, "docs", "a.txt"), page.pathItems);

        row(DST + "/a.txt").findViewById(R.id.filemanager_file_sample_iv_icon).performClick();
        // With one item already selected, Select all extends the selection to both rows of dst.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.SU_FMA_action_selectAll));
        ShadowLooper.idleMainLooper();
        assertEquals(2, page.selectedFiles.size());
        // Button 1 deletes the selection after confirmation; src keeps its three entries, which
        // shows the paste copied rather than moved.
        FileManagerActivity.bottomBarHelper.getButton(1).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        await(() -> DST.list().length == 0);
        assertEquals(0, DST.list().length);
        assertEquals(3, SRC.list().length);
    }

    /** A selected folder that stays on disk (a file in it can't be removed) stays selected and the error shows. */
    @Test
    public void failedFolderDeleteShowsError() throws Exception {
        File docs = new File(SRC, "docs"), c = new File(docs, "c.txt");
        assertTrue(docs.mkdir());
        write(c, "c");
        open(SRC);
        // chattr +i makes c.txt immutable so deleting docs fails; finally clears the flag, or the
        // next test's cleanup could not remove the tree.
        assertEquals(0, new ProcessBuilder("chattr", "+i", c.toString()).start().waitFor());
        try {
            row(docs).findViewById(R.id.filemanager_file_sample_iv_icon).performClick();
            FileManagerActivity.bottomBarHelper.getButton(1).performClick();
            press(AlertDialog.BUTTON_POSITIVE);
            await(() -> texts(dialog().getWindow().getDecorView()).contains("Attention"));
            assertEquals("Error", AppRows.message());
            // The folder that stayed on disk is still the only selected item.
            assertEquals(List.of(docs), page.selectedFiles);
        } finally {
            new ProcessBuilder("chattr", "-i", c.toString()).start().waitFor();
        }
    }

    @Test
    public void itemCommandsRenamePropertiesAndSafeDelete() throws Exception {
        assertTrue(new File(SRC, "docs").mkdir());
        write(new File(SRC, "docs/c.txt"), "c");
        write(new File(SRC, "b.txt"), "bravo");
        open(SRC);
        command(new File(SRC, "b.txt"), R.id.SU_FMA_commands_rename);
        EditText name = find(dialog().getWindow().getDecorView(), EditText.class);
        // The rename field starts with the bare file name, not the full path.
        assertEquals("b.txt", name.getText().toString());
        name.setText("renamed.txt");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("bravo", read(new File(SRC, "renamed.txt")));

        command(new File(SRC, "docs"), R.id.SU_FMA_commands_properties);
        TextView content = dialog().findViewById(R.id.SU_FMA_properties_tv_content);
        // A folder's counts are filled in after the dialog opens, so the test waits; docs holds
        // one file and no folders.
        await(() -> content.getText().toString().endsWith("Folders 0, Files 1"));
        assertTrue(content.getText().toString().endsWith("Folders 0, Files 1"));
        assertEquals("Type: Folder", ((TextView) dialog().findViewById(R.id.SU_FMA_properties_tv_type)).getText().toString());
        dialog().dismiss();

        command(new File(SRC, "a.txt"), R.id.SU_FMA_commands_safelydel);
        press(AlertDialog.BUTTON_POSITIVE);
        // Safe delete removed a.txt, leaving docs and renamed.txt.
        assertEquals(items(SRC, "docs", "renamed.txt"), page.pathItems);
        assertEquals(2, SRC.list().length);
    }

    /** The twelve boxes as the mode digits tell them: setuid, setgid, sticky, then rwx of owner, group, other. */
    static boolean[] bits(Object mode) {
        // Digit i/3 of the four-digit mode gives the box's group, and 4 >> i%3 picks r, w or x
        // (setuid, setgid, sticky in the first digit). For "0644", box 3 is 6 & 4, on; box 5 is 6
        // & 1, off.
        boolean[] on = new boolean[12];
        for (int i = 0; i < 12; i++)
            on[i] = ((mode.toString().charAt(i / 3) - '0') & (4 >> i % 3)) != 0;
        return on;
    }

    boolean[] boxes() {
        FileManagerFragment f = page;
        // Same order as bits: the three special bits, then read, write and execute for owner,
        // group and other.
        CheckBox[] all = {f.setUid, f.setGid, f.stickyBit, f.ownerRead, f.ownerWrite, f.ownerExecute,
                f.groupRead, f.groupWrite, f.groupExecute, f.otherRead, f.otherWrite, f.otherExecute};
        boolean[] on = new boolean[12];
        for (int i = 0; i < 12; i++)
            on[i] = all[i].isChecked();
        return on;
    }

    /** chmod: the mode read from ls, the digits and the boxes kept in step both ways, applied as root. */
    @Test
    public void permissionsModeDigitsAndBoxes() throws Exception {
        File file = new File(SRC, "a.txt");
        // rw-r--r-- is 0644, the mode the dialog must read back from the file.
        Files.setPosixFilePermissions(file.toPath(), PosixFilePermissions.fromString("rw-r--r--"));
        AppRows.setUp();
        MainActivity.prefs.edit().putBoolean("c0", true).commit();
        open(SRC);
        command(file, R.id.SU_FMA_commands_permissions);
        EditText digits = page.numericalInput;
        assertArrayEquals(bits(digits.getText()), boxes());
        assertEquals("0644", digits.getText().toString());
        // Ticking other-write adds 2 to the last digit and setuid adds 4 to the first: 0644
        // becomes 4646.
        page.otherWrite.performClick();
        page.setUid.performClick();
        assertEquals("4646", digits.getText().toString());
        for (String mode : new String[]{"0700", "2751"}) {
            // Typing digits updates the boxes the other way; 2751 sets setgid, then rwx, r-x and
            // --x.
            digits.setText(mode);
            assertArrayEquals(mode, bits(mode), boxes());
        }
        dialog().findViewById(R.id.SU_FMA_rights_b_reset).performClick();
        assertArrayEquals(bits("0000"), boxes());
        digits.setText("07");
        // Fewer than four digits keep OK disabled.
        assertFalse(dialog().getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        digits.setText("0750");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The mode is applied after OK returns, so the test waits for the file to become
        // executable before checking 0750 as rwxr-x---.
        await(() -> file.canExecute());
        assertEquals("rwxr-x---", PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath())));
    }

    /** Paste as root onto existing names: No keeps the old file; Yes with "don't ask again" replaces it and the next one unasked. */
    @Test
    public void pasteOverwritePrompt() throws Exception {
        ArrayList<File> sources = new ArrayList<>();
        for (String n : new String[]{"a.txt", "b.txt", "c.txt"}) {
            write(new File(SRC, n), "new");
            write(new File(DST, n), "old");
            sources.add(new File(SRC, n));
        }
        // Three files and no folders are queued before opening, so this entry is the first queue
        // row.
        FileManagerActivity.addCopyMovePair(new ArrayList<>(), sources);
        open(DST);
        Security.storedFlag = true; // root found: the copy runs in the root shell
        paste();
        List<String> prompts = new ArrayList<>();
        // Prompts are answered as they show: the first with No and the box unticked, the second
        // with Yes and "don't ask again" ticked, so c.txt is replaced without a third prompt. The
        // result reads old, new, new.
        await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && texts(d.getWindow().getDecorView()).contains("already exists")) {
                    prompts.add(texts(d.getWindow().getDecorView()));
                    find(d.getWindow().getDecorView(), CheckBox.class).setChecked(prompts.size() == 2);
                    ((AlertDialog) d).getButton(prompts.size() == 1 ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
                }
            return prompts.size() >= 2 && !CopyProgressDialog.ready;
        });
        assertEquals(2, prompts.size());
        assertTrue(prompts.get(0), prompts.get(0).contains("\"" + DST + "/a.txt\" already exists. Replace it with \"" + SRC + "/a.txt\"?"));
        assertEquals("old new new", read(new File(DST, "a.txt")) + " " + read(new File(DST, "b.txt")) + " " + read(new File(DST, "c.txt")));
    }

    /** Paste without root stopped at the overwrite prompt: the old file is kept and the next file is not created. */
    @Test
    public void stoppedPasteCopiesNoMoreFiles() throws Exception {
        write(new File(DST, "a.txt"), "old");
        write(new File(SRC, "b.txt"), "bravo");
        FileManagerActivity.addCopyMovePair(new ArrayList<>(), new ArrayList<>(List.of(new File(SRC, "a.txt"), new File(SRC, "b.txt"))));
        open(DST);
        paste();
        // Without root the prompt for a.txt shows and the copy waits for an answer.
        await(() -> texts(dialog().getWindow().getDecorView()).contains("already exists"));
        AlertDialog prompt = dialog();
        // An error dialog showing at the same time, found by its errors text view, is closed first
        // with its negative button.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.SU_FMA_comd_tv_errors) != null)
                ((AlertDialog) d).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> !CopyProgressDialog.ready);
        assertEquals("old", read(new File(DST, "a.txt")));
        assertFalse(new File(DST, "b.txt").exists());
    }

    /** An error count the copy reports while its dialog has no activity (as during a rotation) is dropped. */
    @Test
    public void errorsWithoutActivityAreDropped() {
        // ready is set although the dialog has no activity; addErrors must return without
        // throwing, and finally resets the flag shared with the other tests.
        CopyProgressDialog.ready = true;
        try {
            new CopyProgressDialog().addErrors(1);
        } finally {
            CopyProgressDialog.ready = false;
        }
    }

    /** A queue row bound again for a pair of several folders shows the selection title, not the last name. */
    @Test
    public void reboundQueueRowShowsSelectionTitle() throws Exception {
        FileManagerActivity.addCopyMovePair(new ArrayList<>(List.of(new File(SRC, "docs"))), new ArrayList<>());
        // The second entry holds two folders, so its row title must be the selection title rather
        // than a folder name.
        FileManagerActivity.addCopyMovePair(new ArrayList<>(List.of(new File(SRC, "docs"), new File(SRC, "more"))), new ArrayList<>());
        open(SRC);
        RecyclerView queue = lay(a.findViewById(R.id.SU_FMA_nv_copyMovePasteNavigation_rv_list));
        RecyclerView.ViewHolder first = queue.getChildViewHolder(queue.getChildAt(0));
        TextView title = first.itemView.findViewById(R.id.item_rv_filemanager_cmp_tv_description);
        assertEquals("docs", title.getText().toString());
        // Binding position 1 into the holder that showed docs checks that the title is replaced,
        // not kept from the earlier bind.
        queue.getAdapter().onBindViewHolder(first, 1);
        assertEquals("Selection", title.getText().toString());
    }

    /** APK rows: archive info, Install and Open in Google Play; a broken APK shows "unknown" and no store button. */
    @Test
    public void apkPropertiesInstallAndStore() throws Exception {
        // Copies the build's packaged resources, which the dialog reads as an APK of
        // com.pridalio.sta; broken.apk is plain text that cannot be read as an archive.
        Files.copy(new File("target/resources.ap_").toPath(), new File(SRC, "app.apk").toPath());
        write(new File(SRC, "broken.apk"), "not a zip");
        open(SRC);
        row(SRC + "/broken.apk").performClick();
        assertEquals("Package name: unknown", ((TextView) dialog().findViewById(R.id.SU_FMA_apkProperties_tv_appPackageName)).getText().toString());
        // The neutral button opens the store page, so it is off when the package name is unknown.
        assertFalse(dialog().getButton(AlertDialog.BUTTON_NEUTRAL).isEnabled());
        dialog().dismiss();

        row(SRC + "/app.apk").performClick();
        assertEquals("Package name: com.pridalio.sta", ((TextView) dialog().findViewById(R.id.SU_FMA_apkProperties_tv_appPackageName)).getText().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The install intent points at the file through the app's file provider, under its root
        // path.
        assertEquals("content://com.pridalio.sta.fileprovider/root" + SRC + "/app.apk", install.getDataString());
        row(SRC + "/app.apk").performClick();
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("https://play.google.com/store/apps/details?id=com.pridalio.sta", shadowOf(a).getNextStartedActivity().getDataString());
    }

    /** The backup screen's "choose file" opens the picker: folder rows open, a file row returns its path. */
    @Test
    public void filePickerReturnsPathToBackupScreen() {
        AppRows.setUp();
        BackUpToolsActivity backup = Robolectric.buildActivity(BackUpToolsActivity.class).setup().get();
        backup.findViewById(R.id.Sett_other_backup_b_chooseFile).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(backup).getNextStartedActivityForResult();
        a = Robolectric.buildActivity(FileManagerActivity.class, pick.intent).setup().get();
        page = a.currentPage();
        // Started for a result from the backup screen, the manager hides the create button and
        // acts as a picker.
        assertEquals(View.GONE, a.fab.getVisibility());
        // Each folder row opens that folder, walking from /sdcard down to src; the last row, a
        // file, ends the picker.
        for (String dir : new String[]{"/sdcard", "/sdcard/t3fm", SRC.toString(), SRC + "/a.txt"})
            row(dir).performClick();
        assertTrue(a.isFinishing());
        // The picker's result is handed to the backup screen, which puts the chosen path in its
        // field.
        shadowOf(backup).receiveResult(pick.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals(SRC + "/a.txt", ((EditText) backup.findViewById(R.id.Sett_other_backup_et_pathToFile)).getText().toString());
    }
}
