/*
 * Test helpers that bring the app to its state after first-run setup, open MainActivity on a
 * drawer item, tap category rows, and drive dialogs and lists under Robolectric. main() is the
 * shared entry: setUp() prepares paths, files and the stored flag, then the activity is built and
 * the drawer item is selected through a delayed call, so the looper is idled for a second
 * afterwards. drawer() and tap() read the intent that the action started. dialog(), message() and
 * press() idle first so the latest dialog is current. lay(), find() and texts() work on view
 * trees.
 */
package com.pridalio.sta;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.tools.Security;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test support: starts a job as a user does, from the main screen's category row.
 */
public final class AppRows {

    private AppRows() {
    }

    /** The app's folders and preferences as after the first-run setup; the root flag as the start loads it. */
    public static void setUp() {
        MainActivity.loadAppPaths(RuntimeEnvironment.getApplication());
        // The activity given to setupFiles is only built, not set up, so none of its lifecycle
        // callbacks run here.
        new Security().setupFiles(Robolectric.buildActivity(MainActivity.class).get(), false);
        new Security().loadStoredFlag();
    }

    /** Opens the main screen with the app set up and selects the drawer item navItem. */
    static MainActivity main(int navItem) {
        setUp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The selection is posted, hence the one-second idle before the activity is returned.
        main.selectNavItemDelayed(navItem);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }

    /** The intent the drawer item navItem (MA_nv_main_Settings, _About) started. */
    public static Intent drawer(int navItem) {
        return shadowOf(main(navItem)).getNextStartedActivity();
    }

    /**
     * Shows the category of the drawer item navItem (MA_nv_main_SU or _Additionally), taps the row
     * titled titleId and returns the intent the row started.
     */
    public static Intent tap(int navItem, int titleId) {
        MainActivity main = main(navItem);
        // Only the Additionally item is matched against addOptions; every other navItem uses
        // suOptions, so a position found here holds only if that list is the one the screen shows.
        List<OptionItem> items = navItem == R.id.MA_nv_main_Additionally ? MainActivity.addOptions : MainActivity.suOptions;
        // The list is laid out first so every row has a view holder; otherwise
        // findViewHolderForAdapterPosition can return null for rows that are not bound.
        RecyclerView rows = lay(main.findViewById(R.id.MAF_rv_opt));
        for (int i = 0; i < items.size(); i++)
            if (items.get(i).getTitleId() == titleId)
                rows.findViewHolderForAdapterPosition(i).itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Idles the main looper until done holds, at most ten seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms make up the ten-second limit; when it runs out the method simply
        // returns, so callers must assert on the condition themselves.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // A last idle runs whatever became ready after the final check.
        ShadowLooper.idleMainLooper();
    }

    /** The latest dialog, once the main looper is idle. */
    public static AlertDialog dialog() {
        ShadowLooper.idleMainLooper();
        // The cast expects an appcompat AlertDialog; any other latest dialog makes it throw.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The message of the latest dialog. */
    public static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button (AlertDialog.BUTTON_...) of the latest dialog and lets its listener run. */
    public static void press(int which) {
        dialog().getButton(which).performClick();
        // Idling after the click runs work the listener posted, such as the next dialog.
        ShadowLooper.idleMainLooper();
    }

    /** Lays a list out tall enough to bind all its rows. */
    public static RecyclerView lay(RecyclerView list) {
        // Both measure specs are EXACTLY, 1000 by 8000 pixels, so the list binds rows to fill that
        // height; a list taller than 8000 pixels still leaves later rows unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 8000);
        return list;
    }

    /** The first view of type type in v's tree, depth first. */
    public static <T extends View> T find(View v, Class<T> type) {
        // v itself is tested before its children, so a matching root is returned at once; the
        // result is null when nothing in the tree matches.
        if (type.isInstance(v))
            return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The texts of the TextViews in v's tree, each followed by "|". */
    public static String texts(View v) {
        // A TextView ends the descent, so subclasses such as Button and EditText add their own
        // text; for example, two TextViews "A" and "B" under one group give "A|B|".
        if (v instanceof TextView)
            return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
