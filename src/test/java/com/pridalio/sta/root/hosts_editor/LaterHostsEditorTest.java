/*
 * Checks the hosts editor activity on the hosts file named by HostsViewModel. It covers adding,
 * editing and deleting entries, editing through a search result, emptying the file and resetting
 * it to the default text. It also checks HostItem's line parsing and writing. keep() and restore()
 * save and put back the file around each test. Writes run as a job whose state is published by the
 * view model, so written() waits for that job to end and for the file to hold the expected text
 * before the test moves on.
 */
package com.pridalio.sta.root.hosts_editor;

import static com.pridalio.sta.root.LaterSteps.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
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

import java.util.Arrays;
import java.util.concurrent.Callable;

import c9.HostItem;
import c9.HostsViewModel;

/** The hosts editor (later version) lists, adds, edits, deletes, searches, empties and resets /system/etc/hosts. */
@RunWith(RobolectricTestRunner.class)
public class LaterHostsEditorTest {

    static final String HOSTS = HostsViewModel.HOSTS_PATH;
    String original;

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    @Before
    public void keep() throws Exception {
        original = read(HOSTS);
    }

    @After
    public void restore() throws Exception {
        write(HOSTS, original);
    }

    HostsEditorActivity open() throws Exception {
        HostsEditorActivity a = Robolectric.buildActivity(HostsEditorActivity.class).setup().get();
        assertTrue(await(() -> a.getBinding().list.getAdapter() != null));
        return a;
    }

    /** Types address and names into the add or edit dialog and presses its button. */
    static void type(String address, String names, int button) {
        AlertDialog d = (AlertDialog) dialog();
        fields(d).get(0).setText(address);
        fields(d).get(1).setText(names);
        // Unlike the build.prop helper, this does not idle the looper; callers wait through
        // written() or await instead.
        d.getButton(button).performClick();
    }

    /** Waits until the write job has ended (its dialog closed) and the file holds what is expected. */
    static boolean written(HostsEditorActivity a, Callable<Boolean> file) throws Exception {
        // The job state is FALSE only after a write has finished and its dialog has closed.
        // Checking the file as well keeps the test from passing on a stale state left by an
        // earlier write.
        return await(() -> Boolean.FALSE.equals(a.getViewModel().getJobState().getValue()) && file.call());
    }

    @Test
    public void addEditAndDeleteHosts() throws Exception {
        // A known two-line file makes the row positions used below fixed.
        write(HOSTS, "127.0.0.1 localhost\n::1 ip6-localhost\n");
        HostsEditorActivity a = open();
        assertEquals(2, a.getBinding().list.getAdapter().getItemCount());

        a.getBinding().fab.performClick();
        type("0.0.0.0", "ads.example.test", DialogInterface.BUTTON_POSITIVE);
        // A new entry is written as "address names" at the end of the file.
        assertTrue(written(a, () -> read(HOSTS).endsWith("0.0.0.0 ads.example.test\n")));
        a.getBinding().fab.performClick();
        type("10.0.0.2", "nas.lan nas", DialogInterface.BUTTON_POSITIVE);
        assertTrue(written(a, () -> read(HOSTS).endsWith("10.0.0.2 nas.lan nas\n")));
        // An entry without names is not added
        a.getBinding().fab.performClick();
        // No names: nothing is added and nothing is written, so the count stays 2 + 2 = 4.
        type("10.0.0.3", "", DialogInterface.BUTTON_POSITIVE);
        assertTrue(await(() -> a.getBinding().list.getAdapter().getItemCount() == 4));

        // Edit the first added entry's address, delete localhost
        row(a.getBinding().list, 2).performClick();
        // The row title shows the names, not the address.
        assertEquals("ads.example.test", ((TextView) row(a.getBinding().list, 2).findViewById(R.id.title)).getText().toString());
        type("0.0.0.1", "ads.example.test", DialogInterface.BUTTON_POSITIVE);
        assertTrue(written(a, () -> read(HOSTS).contains("0.0.0.1 ads.example.test\n")));
        row(a.getBinding().list, 0).performClick();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The deleted localhost line is gone and the other lines keep their order, including the
        // edited address.
        assertTrue(written(a, () -> read(HOSTS).equals("::1 ip6-localhost\n0.0.0.1 ads.example.test\n10.0.0.2 nas.lan nas\n")));
        assertTrue(await(() -> a.getBinding().list.getAdapter().getItemCount() == 3));
    }

    @Test
    public void searchEditsTheMatchedHostThenEmptyAndReset() throws Exception {
        // The comment line is a row too, giving 4 rows.
        write(HOSTS, "# ad servers\n127.0.0.1 localhost\n0.0.0.0 ads.one.test\n0.0.0.0 ads.two.test\n");
        HostsEditorActivity a = open();
        assertEquals(4, a.getBinding().list.getAdapter().getItemCount());
        // The search matches names and addresses, ignoring case; a row of the matches edits that host of the file
        a.getSearchView().setIconified(false);
        a.getSearchView().setQuery("TWO", false);
        assertTrue(await(() -> a.getBinding().list.getAdapter().getItemCount() == 1));
        // The only match is position 3 of the full list (comment 0, localhost 1, ads.one 2,
        // ads.two 3), so the edit replaces that line of the file.
        assertEquals(Arrays.asList(3), a.getViewModel().getFilteredPositions());
        row(a.getBinding().list, 0).performClick();
        type("0.0.0.0", "ads.three.test", DialogInterface.BUTTON_POSITIVE);
        assertTrue(written(a, () -> read(HOSTS).endsWith("0.0.0.0 ads.one.test\n0.0.0.0 ads.three.test\n")));
        a.getSearchView().setQuery("0.0.0.0", false);
        assertTrue(await(() -> a.getBinding().list.getAdapter().getItemCount() == 2));

        menu(a.getBinding().toolbar, R.id.hosts_editor_empty);
        assertTrue(written(a, () -> read(HOSTS).isEmpty()));
        menu(a.getBinding().toolbar, R.id.hosts_editor_reset);
        // Reset writes HostsViewModel.DEFAULT_HOSTS exactly.
        assertTrue(written(a, () -> read(HOSTS).equals(HostsViewModel.DEFAULT_HOSTS)));
    }

    @Test
    public void hostsLineFormat() {
        // "address names": the names as title, the address as summary; spaces and tabs between them
        assertEquals(new HostItem("nas.lan nas", "10.0.0.2"), HostItem.fromLine("  10.0.0.2\tnas.lan nas "));
        // A comment or a bare word keeps the whole line, with no address
        assertEquals(new HostItem("# blocked", null), HostItem.fromLine("# blocked"));
        assertEquals(new HostItem("localhost", null), HostItem.fromLine("localhost"));
        // Blank lines are dropped; each item is written back as one line
        String text = "# c\n\n127.0.0.1 localhost\n  \n::1 ip6-localhost";
        // Blank and space-only lines vanish, and every item is written back as one line ending in
        // "\n".
        assertEquals("# c\n127.0.0.1 localhost\n::1 ip6-localhost\n", HostItem.toText(HostItem.parse(text)));
    }
}
