/*
 * Opens the Root manager category as a user reaches it, taps one of its rows and returns the
 * intent the row started. open loads the app paths and lays the app files before the activity is
 * created, taps the two SU checks, switches category and taps the row. tap finds the row's
 * position in a static option list and clicks its laid-out holder.
 */
package com.pridalio.sta;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.tools.Security;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * For the Root manager tests: opens the main screen as a user does (after the first-run setup: the root and busybox
 * checks of the SU category, then the Root manager category) and taps a row.
 */
public final class RootRows {

    private RootRows() {
    }

    /** Taps the Root manager row with this title and returns the intent its listener sends. */
    public static Intent open(int titleId) {
        // The app was set up on an earlier start (its first-run setup), so no first-run dialog shows
        MainActivity.loadAppPaths(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class);
        // Runs on the built activity before setup() drives onCreate, so the app's files are in
        // place when it starts.
        new Security().setupFiles(started.get(), false);
        MainActivity main = started.setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Taps the SU category's two check rows in order, as a user does before opening Root
        // manager.
        tap(main, MainActivity.suOptions, R.string.SU_opt_rc);
        tap(main, MainActivity.suOptions, R.string.SU_opt_cb);
        main.selectNavItemDelayed(R.id.MA_nv_main_RM);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(main, MainActivity.rmOptions, titleId);
        return shadowOf(main).getNextStartedActivity();
    }

    private static void tap(MainActivity main, List<OptionItem> items, int titleId) {
        int i = 0;
        // There is no bound check: a title missing from items ends in IndexOutOfBoundsException.
        while (items.get(i).getTitleId() != titleId)
            i++;
        RecyclerView rows = main.findViewById(R.id.MAF_rv_opt);
        // Scrolling and idling first lays the row out; for an off-screen position
        // findViewHolderForAdapterPosition would return null.
        rows.scrollToPosition(i);
        ShadowLooper.idleMainLooper();
        rows.findViewHolderForAdapterPosition(i).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }
}
