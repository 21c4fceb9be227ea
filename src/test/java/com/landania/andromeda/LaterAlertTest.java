/*
 * Robolectric tests that start SystemAlertActivity directly and check what its creation does: it
 * logs a mod event carrying the point_in extra, titles the card with the error string plus that
 * extra, and has an exit button that finishes the activity. The second test shows the same path
 * with no extras at all.
 */
package com.landania.andromeda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pridalio.sta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The tamper alert the security module opens. */
@RunWith(RobolectricTestRunner.class)
public class LaterAlertTest {

    @Test
    public void alertNamesThePointLogsItAndExitCloses() {
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents;
        // The list belongs to the object getInstance returns for the application, so clearing it
        // makes get(0) the event from this activity's creation rather than one left by an earlier
        // test.
        events.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemAlertActivity.class).putExtra("point_in", "sig-7");
        SystemAlertActivity alert = Robolectric.buildActivity(SystemAlertActivity.class, intent).setup().get();
        assertEquals("mod", events.get(0).first);
        assertEquals("sig-7", events.get(0).second.getString("point_in"));
        assertEquals(alert.getString(R.string.error) + " sig-7", ((TextView) alert.findViewById(R.id.coloredCard_title)).getText().toString());
        Button exit = alert.findViewById(R.id.coloredCard_button);
        assertEquals(alert.getString(R.string.exit), exit.getText().toString());
        assertFalse(alert.isFinishing());
        // performClick runs the button's listener at once; isFinishing turning true shows that the
        // listener finishes the activity.
        exit.performClick();
        assertTrue(alert.isFinishing());
    }

    @Test
    public void alertWithoutExtrasStillShowsAndLogs() {
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents;
        events.clear();
        SystemAlertActivity alert = Robolectric.buildActivity(SystemAlertActivity.class).setup().get();
        assertEquals("mod", events.get(0).first);
        // With no extras, the title ends in the word null: the missing extra is joined into the
        // string as it is rather than skipped.
        assertEquals(alert.getString(R.string.error) + " null", ((TextView) alert.findViewById(R.id.coloredCard_title)).getText().toString());
    }
}
