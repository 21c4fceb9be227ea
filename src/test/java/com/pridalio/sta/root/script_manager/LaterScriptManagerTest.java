/*
 * Drives the script manager screens under Robolectric: the list activity, the create screen it
 * starts with a folder extra, and the edit screen it starts with a file extra. Each test builds
 * the next screen from the intent the list recorded as started. The state shared between steps is
 * the script folder on disk, which clean resets after every test along with the preferences. page
 * finds the shown tab's list by matching the tab text against each list fragment's directory. The
 * list only shows new or changed files after the activity is paused and resumed.
 */
package com.pridalio.sta.root.script_manager;

import static com.pridalio.sta.root.LaterSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.Device;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.FileUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import f9.ScriptListFragment;

/** The script manager (later version) lists the boot scripts per folder, creates, edits, renames and deletes one. */
@RunWith(RobolectricTestRunner.class)
public class LaterScriptManagerTest {

    /**
     * Script folder the tests expect as the first tab; every file the tests create here is removed
     * in clean.
     */
    static final String INIT_D = "/system/etc/init.d";

    @BeforeClass
    public static void device() throws Exception {
        // Runs once before any test; the assertions below rely on INIT_D holding exactly one
        // script, 00hello, after it.
        Device.setup();
    }

    @After
    public void clean() {
        // Deletes every name a test may create, so each test starts again with only 00hello;
        // delete on a missing file just returns false, so test order does not matter.
        for (String name : new String[]{"script_2", "10second", "20second"})
            new File(INIT_D, name).delete();
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the app's default preferences undoes any setting a test changed through the
        // screens; commit writes it at once, before the next test starts.
        app.getSharedPreferences("com.pridalio.sta_preferences", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** The app's paths, as the program sets them at start (MainActivity.loadAppPaths). */
    static void appPaths() {
        Context app = RuntimeEnvironment.getApplication();
        // The trailing slash matters because paths are built by appending names, e.g. basePath +
        // "root/sm/init.d_emulator" in the second test.
        FileUtils.basePath = app.getFilesDir().getAbsolutePath() + "/";
    }

    static ScriptManagerActivity open() throws Exception {
        // Paths must be set before the activity is built, since the emulation tab's path is taken
        // from basePath.
        appPaths();
        ScriptManagerActivity a = Robolectric.buildActivity(ScriptManagerActivity.class).setup().get();
        // The page's view exists only some time after setup, so the test waits until page finds it
        // instead of reading it at once.
        assertTrue(await(() -> page(a) != null));
        return a;
    }

    /** The script list of the shown tab. */
    static RecyclerView page(ScriptManagerActivity a) {
        // The tab at the pager's current position names the folder; its text is the full directory
        // path, as the assertion on tab 0 shows.
        int shown = a.getBinding().viewPager2.getCurrentItem();
        String dir = a.getBinding().tabs.getTabAt(shown).getText().toString();
        // Fragments that have no view yet are skipped, so null means the shown page is not laid
        // out yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof ScriptListFragment && dir.equals(((ScriptListFragment) f).directory) && f.getView() != null)
                return (RecyclerView) f.getView();
        return null;
    }

    static String name(RecyclerView list, int i) {
        // Each row view is itself the TextView holding the script's file name.
        return ((TextView) row(list, i)).getText().toString();
    }

    @Test
    public void createEditRenameAndDeleteAScript() throws Exception {
        // The controller is kept, unlike in open(), so the test can pause and resume the list to
        // make it reload after the other screens finish.
        ActivityController<ScriptManagerActivity> manager = Robolectric.buildActivity(ScriptManagerActivity.class);
        appPaths();
        ScriptManagerActivity a = manager.setup().get();
        assertTrue(await(() -> page(a) != null));
        assertEquals(INIT_D, a.getBinding().tabs.getTabAt(0).getText().toString());
        // Rows are expected in name order: 00hello at index 0, and the script created below at
        // index 1.
        assertEquals(1, page(a).getAdapter().getItemCount());
        assertEquals("00hello", name(page(a), 0));

        // New script in the shown folder; its name is offered as script_2, an existing name is refused
        a.getBinding().fab.performClick();
        // The fab creates no file itself; it starts the create screen, whose intent carries the
        // shown folder as pathToDirectory.
        Intent create = shadowOf(a).getNextStartedActivity();
        assertEquals(INIT_D, create.getStringExtra("pathToDirectory"));
        ScriptManagerCreateActivity c = Robolectric.buildActivity(ScriptManagerCreateActivity.class, create).setup().get();
        assertEquals("script_2", c.getBinding().scriptNameText.getText().toString());
        c.getBinding().scriptNameText.setText("00hello");
        c.getBinding().scriptDataText.setText("echo two\n");
        menu(c.getBinding().toolbar, R.id.RM_SMA_SMCA_menu_save);
        // Saving under an existing name sets the field error and keeps the screen open instead of
        // overwriting 00hello.
        assertEquals(c.getString(R.string.scriptExists), c.getBinding().scriptName.getError().toString());
        assertFalse(c.isFinishing());
        c.getBinding().scriptNameText.setText("10second");
        menu(c.getBinding().toolbar, R.id.RM_SMA_SMCA_menu_save);
        assertTrue(c.isFinishing());
        // The text is written exactly, trailing newline included, and the new file is made
        // executable.
        assertEquals("echo two\n", read(INIT_D + "/10second"));
        assertTrue(new File(INIT_D, "10second").canExecute());

        // Back on the list: edit it, with a new name and text
        manager.pause().resume();
        assertTrue(await(() -> page(a).getAdapter().getItemCount() == 2));
        row(page(a), 1).performClick();
        // Item 0 of the row's dialog opens the editor; item 1, used further down, deletes.
        item(dialog(), 0);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(INIT_D + "/10second", edit.getStringExtra("pathToFileForEdit"));
        ScriptManagerEditActivity e = Robolectric.buildActivity(ScriptManagerEditActivity.class, edit).setup().get();
        assertEquals("echo two\n", e.getBinding().scriptDataText.getText().toString());
        e.getBinding().scriptNameText.setText("20second");
        e.getBinding().scriptDataText.setText("echo edited\n");
        menu(e.getBinding().toolbar, R.id.RM_SMA_SMEA_menu_save);
        assertTrue(e.isFinishing());
        // A new name in the editor moves the file: the old name is gone and the new one holds the
        // edited text.
        assertFalse(new File(INIT_D, "10second").exists());
        assertEquals("echo edited\n", read(INIT_D + "/20second"));

        manager.pause().resume();
        assertTrue(await(() -> name(page(a), 1).equals("20second")));
        row(page(a), 1).performClick();
        item(dialog(), 1);
        // Delete asks first; only the positive button removes the file, and the list drops back to
        // one row.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(INIT_D, "20second").exists());
        assertEquals(1, page(a).getAdapter().getItemCount());
    }

    @Test
    public void namesTheScreensRefuseEmulatedFolderTabAndNoFolder() throws Exception {
        // The create and edit screens start from their extras alone, so no list activity is built
        // here.
        Intent create = new Intent().putExtra("pathToDirectory", INIT_D);
        ScriptManagerCreateActivity c = Robolectric.buildActivity(ScriptManagerCreateActivity.class, create).setup().get();
        Intent edit = new Intent().putExtra("pathToFileForEdit", INIT_D + "/00hello");
        ScriptManagerEditActivity e = Robolectric.buildActivity(ScriptManagerEditActivity.class, edit).setup().get();
        // Empty, with a slash, starting with a space, or with a character file names cannot hold: Save is off
        for (String bad : new String[]{"", "a/b", " a", "a:b"}) {
            // Both screens get the same bad name, and each Save item's state is read right after
            // setText.
            c.getBinding().scriptNameText.setText(bad);
            e.getBinding().scriptNameText.setText(bad);
            assertFalse(bad, c.getBinding().toolbar.getMenu().findItem(R.id.RM_SMA_SMCA_menu_save).isEnabled());
            assertFalse(bad, e.getBinding().toolbar.getMenu().findItem(R.id.RM_SMA_SMEA_menu_save).isEnabled());
            // Only the create screen's field error is checked; the edit screen is checked through
            // its Save item alone.
            assertNotNull(c.getBinding().scriptName.getError());
        }
        // A space inside a name is accepted; only a leading space is refused.
        c.getBinding().scriptNameText.setText("a b");
        assertTrue(c.getBinding().toolbar.getMenu().findItem(R.id.RM_SMA_SMCA_menu_save).isEnabled());

        // The init.d emulation switch makes the app's own folder and shows it as the first tab
        ScriptManagerActivity a = open();
        // The first toggle turns emulation on and creates the emulator folder; a fresh open then
        // shows it before INIT_D, two tabs in all.
        menu(a.getBinding().toolbar, R.id.initdEmulation);
        assertTrue(new File(a.emulatorInitDPath).isDirectory());
        a = open();
        assertEquals(2, a.getBinding().tabs.getTabCount());
        assertEquals(FileUtils.basePath + "root/sm/init.d_emulator", a.getBinding().tabs.getTabAt(0).getText().toString());
        // The second toggle turns emulation off again, so the later part of the test sees only the
        // device folder.
        menu(a.getBinding().toolbar, R.id.initdEmulation);

        // No script folder on the device: no tab, and the add button tells so
        File moved = new File("/system/etc/init.d.away");
        // Moving the folder away leaves the device with no script folder; finally moves it back
        // even if an assertion fails, because other tests need INIT_D.
        assertTrue(new File(INIT_D).renameTo(moved));
        try {
            appPaths();
            ScriptManagerActivity none = Robolectric.buildActivity(ScriptManagerActivity.class).setup().get();
            // With no folder there is no tab, so the fab has nothing to open: it shows a toast and
            // starts no activity.
            assertEquals(0, none.getBinding().tabs.getTabCount());
            none.getBinding().fab.performClick();
            assertEquals(none.getString(R.string.noScriptFolder), ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(none).getNextStartedActivity());
        } finally {
            moved.renameTo(new File(INIT_D));
        }
    }
}
