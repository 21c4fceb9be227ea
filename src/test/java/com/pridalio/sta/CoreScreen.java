/*
 * Builds the main screen for the Core tests and drives it the way a user would. main starts
 * MainActivity and idles the main looper so delayed work runs, then switches category; clickRow
 * and rootManager build on main. lay, keep, putBack and read work on files on disk, with keep
 * taking a snapshot that putBack restores after a test. dialog, view, message and press act on the
 * latest dialog recorded by ShadowDialog, and waitFor polls for work done off the main thread
 * while still letting the looper run.
 */
package com.pridalio.sta;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * Test support for the Core* tests: the main screen as the launcher opens it, its category rows and
 * its dialogs.
 */
final class CoreScreen {

    private CoreScreen() {
    }

    /** MainActivity with the category of the drawer item shown. */
    static MainActivity main(int navItemId) {
        // The app's files are set up already (first run is CoreStartTest's), so no first-run dialog counts down.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "settings").mkdirs();
        // setup drives create, start and resume; the one-second idle afterwards runs the posted
        // and delayed callbacks the start queues, so the screen is settled before a test reads it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The SU item is the category shown on start, so only other items need a switch, which is
        // again delayed and needs its own idle.
        if (navItemId != R.id.MA_nv_main_SU) {
            main.selectNavItemDelayed(navItemId);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return main;
    }

    /** Clicks the row with this title in the shown category, bound by the program's adapter. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void clickRow(MainActivity main, int titleId) {
        // The option list and the adapter share positions, so index i in items is the adapter
        // position of the row that gets bound.
        List<OptionItem> items = main.actions.getOptionItems();
        RecyclerView rows = main.findViewById(R.id.MAF_rv_opt);
        RecyclerView.Adapter adapter = rows.getAdapter();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTitleId() == titleId) {
                // Creating and binding a holder directly gives a row with its click listener set
                // even when that position is off screen and has no laid-out view.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                holder.itemView.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached only when no option of the shown category has this title id.
        throw new AssertionError("no row " + main.getString(titleId));
    }

    /** The Root manager category, its checks passed (CoreChecksTest runs them). */
    static MainActivity rootManager() {
        MainActivity main = main(R.id.MA_nv_main_SU);
        // Stores the preference flags the Root manager category reads after its checks; commit
        // writes synchronously, so they are set before the switch.
        MainActivity.prefs.edit().putBoolean("b11", true).putBoolean("c0", true).putBoolean("c3", true).putBoolean("c4", true).commit();
        main.selectNavItemDelayed(R.id.MA_nv_main_RM);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }

    /** Writes a file of the stand-in (test input), making its folders. */
    static void lay(String path, String text) throws Exception {
        File f = new File(path);
        // Any existing file at the path is overwritten.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes());
    }

    /** The files at these paths (folders: the files under them) as they are now, for putBack. */
    static Map<String, byte[]> keep(String... paths) throws Exception {
        Map<String, byte[]> kept = new HashMap<>();
        for (String path : paths) {
            // A null value records the path itself; it stays null when nothing exists there. A
            // directory keeps its null entry beside one entry per regular file below it, keyed by
            // the walked path's string.
            kept.put(path, null);
            if (new File(path).exists())
                try (Stream<Path> files = Files.walk(new File(path).toPath())) {
                    // The method reference adapts the stream to Iterable so the loop body may
                    // throw the checked IOException of readAllBytes, which a forEach lambda could
                    // not.
                    for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator)
                        kept.put(f.toString(), Files.readAllBytes(f));
                }
        }
        return kept;
    }

    /** Puts the kept files back and removes the kept paths that did not exist, so later tests find the phone as laid. */
    static void putBack(Map<String, byte[]> kept) throws Exception {
        // Entries with bytes are rewritten whole, their parents recreated first. Null entries that
        // are not directories are deleted, so a file created during the test at a formerly missing
        // path goes away, while directories stay.
        for (Map.Entry<String, byte[]> e : kept.entrySet())
            if (e.getValue() != null) {
                new File(e.getKey()).getParentFile().mkdirs();
                Files.write(new File(e.getKey()).toPath(), e.getValue());
            } else if (!new File(e.getKey()).isDirectory())
                new File(e.getKey()).delete();
    }

    static String read(String path) throws Exception {
        // Decodes with the platform default charset.
        return new String(Files.readAllBytes(new File(path).toPath()));
    }

    static AlertDialog dialog() {
        // Null when no dialog was shown; the cast throws ClassCastException if the latest dialog
        // is not an androidx AlertDialog.
        Dialog d = ShadowDialog.getLatestDialog();
        return (AlertDialog) d;
    }

    /** The view of this type showing this text in the dialog (a check box or button the code adds). */
    static <T extends TextView> T view(AlertDialog d, Class<T> type, int textId) {
        // Matches the exact full text after resolving the resource in the dialog's own context,
        // searching from the window's decor view.
        T found = find(d.getWindow().getDecorView(), type, d.getContext().getString(textId));
        if (found == null)
            throw new AssertionError("no " + type.getSimpleName() + " " + d.getContext().getString(textId));
        return found;
    }

    private static <T extends TextView> T find(View v, Class<T> type, String text) {
        // Depth-first and pre-order: the first match in child order wins, so with duplicate texts
        // the earliest view in the tree is returned.
        if (type.isInstance(v) && text.equals(((TextView) v).getText().toString()))
            return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null)
                    return found;
            }
        return null;
    }

    static String message(AlertDialog d) {
        // The platform message view is the one AlertDialog fills from setMessage.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    static void press(AlertDialog d, int which) {
        // which is a DialogInterface.BUTTON_* constant; idling afterwards runs what the click
        // listener posted, such as the dismiss.
        d.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Polls up to 10 s, idling the main looper, until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each pass advances the looper clock by 100 ms of simulated time and sleeps 50 ms of real
        // time so background threads make progress; the deadline counts real time only.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // Checked before idling, so a condition that never holds fails after the deadline
            // instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
