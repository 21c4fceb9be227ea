/*
 * Exercises the build.prop editor activity end to end. It adds, edits and deletes rows through
 * dialogs, then backs up, saves and restores, and it also searches the list. With build.prop
 * missing, it checks the read-only full list built from the props file. keep() and restore() save
 * and put back /system/build.prop, its .bkp copy and the props file around each test, so the tests
 * run in any order. type() fills the two fields of the open dialog and idles the main looper, so
 * the list has been updated before the next assertion.
 */
package com.pridalio.sta.root.build_prop_editor;

import static com.pridalio.sta.root.LaterSteps.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pridalio.sta.Device;
import com.pridalio.sta.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;

import prop.PropItem;

/** The build.prop editor (later version) lists, adds, edits, deletes, backs up, saves and restores /system/build.prop. */
@RunWith(RobolectricTestRunner.class)
public class LaterPropEditorTest {

    static final String PROP = "/system/build.prop";
    /**
     * The file the read-only full list is built from when build.prop is missing; the second test
     * writes two properties into it.
     */
    static final String PROPS = Device.STATE + "/props";
    /**
     * File contents captured before each test; props is null when the props file did not exist, so
     * restore() deletes it instead of recreating it.
     */
    String original, props;

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    @Before
    public void keep() throws Exception {
        original = read(PROP);
        props = new File(PROPS).exists() ? read(PROPS) : null;
    }

    @After
    public void restore() throws Exception {
        write(PROP, original);
        // The backup made by the test is removed, so the next test does not start with Restore
        // already enabled.
        new File(PROP + ".bkp").delete();
        if (props == null)
            new File(PROPS).delete();
        else
            write(PROPS, props);
    }

    PropEditorActivity open() throws Exception {
        PropEditorActivity a = Robolectric.buildActivity(PropEditorActivity.class).setup().get();
        // The adapter is only set once the file has been loaded off the main thread, so the test
        // waits for it before counting rows.
        assertTrue(await(() -> a.getBinding().list.getAdapter() != null));
        return a;
    }

    /** Row of the list whose title is key. */
    static View rowOf(PropEditorActivity a, String key) {
        // The loop has no bound and returns only on a match, so key must be the title of a row in
        // the list.
        for (int i = 0; ; i++)
            if (((TextView) row(a.getBinding().list, i).findViewById(R.id.title)).getText().toString().equals(key))
                return row(a.getBinding().list, i);
    }

    static void type(String name, String value, int button) {
        // The dialog on screen, the add or edit dialog opened by the preceding click; field 0 is
        // the name and field 1 is the value.
        AlertDialog d = (AlertDialog) dialog();
        fields(d).get(0).setText(name);
        fields(d).get(1).setText(value);
        d.getButton(button).performClick();
        // The dialog's button posts its work to the main looper; idling it runs that work, so the
        // adapter count checked next is current.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addEditDeleteBackupSaveRestore() throws Exception {
        PropEditorActivity a = open();
        // The stand-in's 12 properties and 2 comment lines
        assertEquals(14, a.getBinding().list.getAdapter().getItemCount());
        a.getBinding().fab.performClick();
        type("debug.standin.one", "1", DialogInterface.BUTTON_POSITIVE);
        a.getBinding().fab.performClick();
        type("debug.standin.two", "two words", DialogInterface.BUTTON_POSITIVE);
        // A property without a name is not added
        a.getBinding().fab.performClick();
        // A name of only a space counts as no name, so this dialog adds nothing.
        type(" ", "3", DialogInterface.BUTTON_POSITIVE);
        // 14 rows plus the two named properties gives 16; the blank-named one was not added.
        assertEquals(16, a.getBinding().list.getAdapter().getItemCount());

        rowOf(a, "ro.product.model").performClick();
        type("ro.product.model", "Edited Phone", DialogInterface.BUTTON_POSITIVE);
        rowOf(a, "persist.sys.safemode").performClick();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(15, a.getBinding().list.getAdapter().getItemCount());

        // The backup holds the file as it was; Save writes the changes; Restore brings the backup back
        menu(a.getBinding().toolbar, R.id.createBackup);
        // Backup is taken before Save, so the .bkp copy still equals the file as it was read in
        // keep().
        assertEquals(original, read(PROP + ".bkp"));
        assertTrue(a.getBinding().toolbar.getMenu().findItem(R.id.restoreBackup).isEnabled());
        menu(a.getBinding().toolbar, R.id.save);
        // Status 0 is the value the view model reports after a successful save.
        assertEquals(0, (int) a.getViewModel().getStatus().getValue());
        String saved = read(PROP);
        assertTrue(saved.contains("ro.product.model=Edited Phone\n"));
        // New properties are appended after every existing line, in the order they were added.
        assertTrue(saved.endsWith("debug.standin.one=1\ndebug.standin.two=two words\n"));
        assertFalse(saved.contains("persist.sys.safemode"));
        menu(a.getBinding().toolbar, R.id.restoreBackup);
        assertEquals(original, read(PROP));
        // Restoring the backup also reloads the list, back to the 14 rows it started with.
        assertEquals(14, a.getBinding().list.getAdapter().getItemCount());
    }

    @Test
    public void searchMapsRowsToTheFileAndMissingFileOffersTheReadOnlyFullList() throws Exception {
        PropEditorActivity a = open();
        a.getSearchView().setIconified(false);
        a.getSearchView().setQuery("STANDIN", false);
        // Names and values, ignoring case: ro.product.brand=standin, manufacturer=StandIn, name=standin, device=standin
        assertTrue(await(() -> a.getBinding().list.getAdapter().getItemCount() == 4));
        // The matched rows map to positions 5, 6, 8 and 9 of the full list. An edit through a
        // filtered row therefore changes the item at that position.
        assertEquals(Arrays.asList(5, 6, 8, 9), a.getViewModel().getMatchedPositions());
        rowOf(a, "ro.product.name").performClick();
        type("ro.product.name", "renamed", DialogInterface.BUTTON_POSITIVE);
        // Filtered row 2 is position 8 of the full list, so the edit lands on items.get(8) of the
        // backup manager.
        assertEquals("renamed", a.getBackupManager().items.get(8).description);

        // Without build.prop: a chooser of the other property files and the full list of getprop, which cannot be written
        new File(PROP).delete();
        // With build.prop gone, the editor cannot open it; these two properties are what the full
        // list will show.
        write(PROPS, "persist.standin.a=1\nro.standin.b=two\n");
        PropEditorActivity b = Robolectric.buildActivity(PropEditorActivity.class).setup().get();
        RadioGroup paths = b.getBinding().otherPaths;
        assertTrue(await(() -> paths.getChildCount() > 0));
        // The full-list choice is added last among the radio buttons of the chooser.
        RadioButton fullList = (RadioButton) paths.getChildAt(paths.getChildCount() - 1);
        assertEquals(b.getString(R.string.openFullList), fullList.getText().toString());
        b.getBinding().editButton.performClick();
        assertTrue(await(() -> b.getBinding().list.getAdapter() != null));
        // Two rows, one per line written to the props file above.
        assertEquals(2, b.getBinding().list.getAdapter().getItemCount());
        assertEquals(View.GONE, b.getBinding().fab.getVisibility());
        // The list cannot be written, so adding and saving are hidden.
        assertFalse(b.getBinding().toolbar.getMenu().findItem(R.id.save).isVisible());
    }

    @Test
    public void propertyLineFormat() {
        // The line is trimmed at both ends and split at the first '=' only. Title keeps "ro.x "
        // with its inner space, description keeps " a=b". toLine joins them again with '='.
        PropItem p = PropItem.fromLine("  ro.x = a=b ");
        assertEquals("ro.x ", p.title);
        assertEquals(" a=b", p.description);
        assertEquals("ro.x = a=b", p.toLine());
        // A comment line is kept as a row with a null description.
        assertNull(PropItem.fromLine("# c").description);
        // An empty name, a line without '=' and a blank line each give null rather than an item.
        assertNull(PropItem.fromLine("=value"));
        assertNull(PropItem.fromLine("no equals sign"));
        assertNull(PropItem.fromLine("   "));
    }
}
