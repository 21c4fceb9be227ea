/*
 * Drives StopwatchActivity and the notes screens, each started from the intent AppRows.tap gets by
 * tapping its Additionally row. The stopwatch test clicks buttons and sets its fields to force a
 * day rollover. The notes tests create notes through the create helper, check the files on disk
 * and use the edit and delete dialogs. await, dialog, press and lay come from AppRows: they poll
 * for background work, act on the latest dialog and lay out a RecyclerView before its holders are
 * read.
 */
package com.pridalio.sta.additionally;

import static com.pridalio.sta.AppRows.await;
import static com.pridalio.sta.AppRows.dialog;
import static com.pridalio.sta.AppRows.lay;
import static com.pridalio.sta.AppRows.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.AppRows;
import com.pridalio.sta.Device;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.FileUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/**
 * Stopwatch and notes, from their Additionally rows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppAdditionallyTest {

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    @Test
    public void stopwatchCountsKeepsReadingsAndStops() throws Exception {
        StopwatchActivity s = Robolectric.buildActivity(StopwatchActivity.class, AppRows.tap(R.id.MA_nv_main_Additionally, R.string.Add_opt_stopwatch)).setup().get();
        TextView time = s.findViewById(R.id.AddF_SF_tv_time), readings = s.findViewById(R.id.AddF_SF_tv_favorites);
        s.findViewById(R.id.AddF_SF_b_addvalue).performClick(); // not running: no reading
        s.findViewById(R.id.AddF_SF_b_starter).performClick();
        // The time reads days:hours:minutes:seconds, so this waits for the first one-second tick;
        // the reading added next captures it.
        await(() -> time.getText().toString().equals("00:00:00:01"));
        assertEquals("00:00:00:01", time.getText().toString());
        s.findViewById(R.id.AddF_SF_b_addvalue).performClick();
        // The second starter press pauses the count and relabels the button Start; each reading
        // goes onto a new line, hence the leading newline.
        s.findViewById(R.id.AddF_SF_b_starter).performClick();
        assertEquals("Start", ((TextView) s.findViewById(R.id.AddF_SF_b_starter)).getText().toString());
        assertEquals("\n00:00:00:01", readings.getText().toString());
        // a tick at 0 days 23:59:59 rolls over to one day
        s.seconds = 59;
        s.minutes = 59;
        s.hours = 23;
        // Runs one tick directly through the runnable the timer uses: 59 seconds plus one carries
        // into minutes, then hours, then days, giving 01:00:00:00.
        new StopwatchTickRunnable(new StopwatchTimerTask(s)).run();
        assertEquals("01:00:00:00", time.getText().toString());
        // Stop resets the count to zero, unlike the pause above, which kept it.
        s.findViewById(R.id.AddF_SF_b_stop).performClick();
        assertEquals("00:00:00:00", time.getText().toString());
    }

    static File notes() {
        return new File(FileUtils.basePath + FileUtils.additionalDir + "/notes");
    }

    /** Fills the create screen and saves; returns the note's folder. */
    static File create(NotesActivity list, String name, String body) throws Exception {
        list.findViewById(R.id.Add_NA_fab_create).performClick();
        NotesCreateActivity c = Robolectric.buildActivity(NotesCreateActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // noteDir starts as "note" and is replaced in the background by the folder name the note
        // will use, so the helper waits before reading it.
        await(() -> !c.noteDir.equals("note"));
        EditText title = c.findViewById(R.id.Add_NA_NCA_et_note_name);
        assertEquals("Note 1", title.getText().toString());
        // Whitespace alone counts as an empty title, so save turns off until a real name is set.
        title.setText(" ");
        assertFalse(c.findViewById(R.id.Add_NA_NCA_b_save).isEnabled());
        title.setText(name);
        ((EditText) c.findViewById(R.id.Add_NA_NCA_et_note_description)).setText("about " + name);
        ((EditText) c.findViewById(R.id.Add_NA_NCA_et_your_note)).setText(body);
        c.findViewById(R.id.Add_NA_NCA_b_save).performClick();
        File dir = new File(notes(), c.noteDir);
        // Saving writes in the background; the wait ends once accent.data exists and data.bin has
        // content, and the confirmation is then closed with OK.
        await(() -> new File(dir, "accent.data").exists() && new File(dir, "data.bin").length() > 0);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(c.isFinishing());
        return dir;
    }

    @Test
    public void notesCreateEditAndDelete() throws Exception {
        ActivityController<NotesActivity> controller = Robolectric.buildActivity(NotesActivity.class, AppRows.tap(R.id.MA_nv_main_Additionally, R.string.Add_opt_notes)).setup();
        NotesActivity list = controller.get();
        RecyclerView rows = list.findViewById(R.id.Add_NA_rv_notes_list);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals("note1", create(list, "Shopping", "milk\nbread").getName());
        assertEquals("note2", create(list, "Todo", "call").getName());
        // Pausing and resuming reloads the list from disk, picking up the two notes saved by the
        // create activities.
        controller.pause().resume();
        lay(rows);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Shopping", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_rv_note_name)).getText().toString());

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a note opens a choice dialog; positive leads to edit, with the note's folder
        // name in currentDir.
        press(AlertDialog.BUTTON_POSITIVE);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals("note1", edit.getStringExtra("currentDir"));
        NotesEditActivity e = Robolectric.buildActivity(NotesEditActivity.class, edit).setup().get();
        EditText body = e.findViewById(R.id.AddF_NA_NEA_et_your_note);
        assertEquals("milk\nbread", body.getText().toString());
        body.setText("milk\nbread\neggs");
        // Calls the save button's handler directly, passing a null view.
        e.onAddF_NA_NEA_b_save(null);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(e.isFinishing());
        // The body is read back through FileUtils with both decoding flags on, and trimmed before
        // the compare.
        assertEquals("milk\nbread\neggs", new FileUtils().readFileContent(new File(FileUtils.additionalDir + "/notes/note1/data.bin"), true, true).trim());

        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // For the second note, negative in the choice dialog leads to delete and positive confirms
        // it; the folder and its row both go.
        press(AlertDialog.BUTTON_NEGATIVE);
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(notes(), "note2").exists());
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    /** Files of a note: name, description and body through the app's codec, the accent colour as plain text; the next free noteN is taken; stray files go. */
    @Test
    public void noteFilesFormatAndNumbering() throws Exception {
        AppRows.setUp();
        // A note2 folder without files is made in advance, so the first new note takes note1 and
        // the next one skips to note3.
        assertTrue(new File(notes(), "note2").mkdirs());
        Files.write(new File(notes(), "stray.txt").toPath(), "x".getBytes());
        NotesActivity list = Robolectric.buildActivity(NotesActivity.class).setup().get();
        // Opening the list removes plain files lying directly in the notes folder.
        assertFalse(new File(notes(), "stray.txt").exists());
        lay(list.findViewById(R.id.Add_NA_rv_notes_list)); // note2 has no files yet
        File note = create(list, "Plan", "step one");
        assertEquals("note1", note.getName());
        // The accent colour is stored as plain text, while name.data differs from the raw name and
        // reads back as it only through FileUtils' decoding.
        assertEquals("#00BCD4", new String(Files.readAllBytes(new File(note, "accent.data").toPath())));
        String stored = new String(Files.readAllBytes(new File(note, "name.data").toPath()));
        assertNotEquals("Plan", stored.trim());
        assertEquals("Plan", new FileUtils().readFileContent(new File(note, "name.data"), true, false).trim());
        assertEquals("about Plan", new FileUtils().readFileContent(new File(note, "th.data"), true, false).trim());
        assertEquals("note3", create(list, "Next", "b").getName());
    }
}
