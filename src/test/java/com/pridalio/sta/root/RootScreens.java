/*
 * Serves as the base for the Root manager tests. Device.setup runs once per test class, and static
 * helpers open screens by their Root manager row, reach the latest dialog and its fields, find
 * list rows by their text, read files and poll for asynchronous results. Nearly every helper idles
 * the Robolectric main looper before or after acting. This lets posted work, such as showing a
 * dialog or binding a row, run before the test looks at it.
 */
package com.pridalio.sta.root;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.Device;
import com.pridalio.sta.RootRows;

import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Base of the Root manager tests: lays the phone stand-in; helpers for rows, dialogs, files and waiting. */
public abstract class RootScreens {

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    /** The intent the Root manager row with this title sends. */
    static Intent open(int titleId) {
        return RootRows.open(titleId);
    }

    /** The dialog now shown. */
    static AlertDialog dialog() {
        // Idling first lets a dialog that was posted but not yet shown become the latest one.
        ShadowLooper.idleMainLooper();
        // The cast assumes the latest dialog is an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the standard message view of whichever dialog was shown last.
     */
    static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    static void click(AlertDialog d, int button) {
        d.getButton(button).performClick();
        // Idles so that the button's listener, and any dialog it opens, take effect before the
        // caller checks.
        ShadowLooper.idleMainLooper();
    }

    /** Taps item i of the dialog's list. */
    static void item(int i) {
        // The click carries no view and an id of 0; only the position is used. The latest dialog
        // must have a list view.
        dialog().getListView().performItemClick(null, i, 0);
        ShadowLooper.idleMainLooper();
    }

    /** The i-th text field of a dialog. */
    static EditText field(AlertDialog d, int i) {
        // Counts text fields in depth-first order over the dialog's whole window, so index 0 is
        // the first field in the view tree.
        return edits(d.getWindow().getDecorView()).get(i);
    }

    static List<EditText> edits(View v) {
        List<EditText> out = new ArrayList<>();
        // Recursion stops at an EditText, so any view nested inside one is not searched.
        if (v instanceof EditText)
            out.add((EditText) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                out.addAll(edits(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** The row of the list whose text view (textId, or the row itself when 0) shows text, or null. */
    static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling and idling lay out position i so that it has a bound view holder before
            // the next line reads it.
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            View v = list.findViewHolderForAdapterPosition(i).itemView;
            // When textId is 0 the row view itself must be the TextView; otherwise the view with
            // that id inside the row is compared.
            if (((TextView) (textId == 0 ? v : v.findViewById(textId))).getText().toString().equals(text))
                return v;
        }
        // Returning null rather than throwing lets tests assert that a row is gone.
        return null;
    }

    /** The file's text, or null when it does not exist. */
    static String read(File f) throws Exception {
        // The bytes are decoded with the platform's default charset.
        return f.exists() ? new String(Files.readAllBytes(f.toPath())) : null;
    }

    /** Idles the main looper until the condition holds, for at most ten seconds; returns its last value. */
    static boolean await(Callable<Boolean> condition) throws Exception {
        // The loop returns at the first true; 100 rounds with a 100 ms sleep bound the wait.
        for (int i = 0; i < 100; i++) {
            // Each round runs results that background work has posted to the main thread.
            ShadowLooper.idleMainLooper();
            if (condition.call())
                return true;
            Thread.sleep(100);
        }
        // One last check after the loop, so a condition met during the final sleep still counts.
        return condition.call();
    }
}
