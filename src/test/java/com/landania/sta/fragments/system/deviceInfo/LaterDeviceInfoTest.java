/*
 * Robolectric tests that go from the tile-opened main screen into the system section's device-info
 * groups and check the overview list a group opens. Each test opens the groups list through
 * LaterScreens, taps a group row by its position and reads the overview through rows(). rows()
 * waits until the adapter has items, then joins their texts. freshStart resets the static prefs
 * and theme fields and marks the app installed before every test, so one test's activities leave
 * nothing for the next. Device.setup runs once for the class, before any test.
 */
package com.landania.sta.fragments.system.deviceInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landania.sta.LaterScreens;
import com.landania.sta.MainActivity;
import com.pridalio.sta.Device;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.ThemeHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Device info of the later main screen, groups -> overview. */
@RunWith(RobolectricTestRunner.class)
public class LaterDeviceInfoTest {

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    @Before
    public void freshStart() {
        // These static fields live on between tests in the same JVM, so they are nulled here
        // before a new activity is built.
        com.pridalio.sta.MainActivity.prefs = null;
        ThemeHelper.themeName = null;
        // apply() updates the in-memory preferences at once and writes to disk later; the
        // activities built afterwards read the in-memory values.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("installed", true).apply();
    }

    /** The texts of the overview's rows, once it shows some. */
    static String rows(MainActivity main) {
        // The shown fragment's root view is taken to be the list itself, so a fragment with any
        // other root fails this cast.
        RecyclerView list = (RecyclerView) LaterScreens.shown(main).requireView();
        // Rows can arrive after the fragment is shown, so the wait comes first; if the count never
        // turns positive, the assertion fails instead of returning an empty text.
        assertTrue(LaterScreens.waitFor(() -> list.getAdapter().getItemCount() > 0));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is read as a single TextView and its text ends with a newline, so tests can
            // look for any row's text with contains.
            text.append(((TextView) LaterScreens.row(list, i)).getText()).append('\n');
        }
        return text.toString();
    }

    @Test
    public void systemFilesGroupListsThePhonesFiles() {
        MainActivity main = LaterScreens.openFromTile();
        RecyclerView groups = (RecyclerView) LaterScreens.openRow(main, R.id.systemFragment, 0).requireView();
        // Android, core, network, battery, system files, services, Java (no maker's own group here)
        assertEquals(7, groups.getAdapter().getItemCount());
        // Position 4 is the fifth group in the order counted above, the system files group.
        LaterScreens.tapRow(groups, 4);
        assertTrue(LaterScreens.shown(main) instanceof DeviceInfoOverviewFragment);
        String rows = rows(main);
        // The joined rows are the assertion message, so a failure shows everything the overview
        // listed.
        assertTrue(rows, rows.contains("/system/build.prop") && rows.contains("/system/etc/hosts"));
    }

    @Test
    public void batteryGroupFollowsBatteryBroadcastsWhileShown() {
        MainActivity main = LaterScreens.openFromTile();
        RecyclerView groups = (RecyclerView) LaterScreens.openRow(main, R.id.systemFragment, 0).requireView();
        // Position 3 is the battery group.
        LaterScreens.tapRow(groups, 3);
        // The fragment is kept here so its model can still be read after it has been popped off
        // the back stack.
        DeviceInfoOverviewFragment overview = (DeviceInfoOverviewFragment) LaterScreens.shown(main);
        // Sticky, as the system sends it: the group gets it however late its receiver registers.
        main.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        String rows = rows(main);
        // Level 57 appears with a percent sign, and the technology extra appears as sent.
        assertTrue(rows, rows.contains("57%") && rows.contains("Li-ion"));
        // Leaving the group stops listening: a later broadcast changes nothing.
        LaterScreens.nav(main).popBackStack();
        // Idling lets the pop finish, so the group's receiver is gone before the next broadcast
        // goes out.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // This broadcast is plain, not sticky, and carries level 12, so only a receiver registered
        // at this moment could see it.
        main.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 12));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Both checks read the kept model: its properties contain no 12%, and its stored intent
        // still has level 57, so the later broadcast reached neither.
        assertFalse(overview.getInfoModel().properties.getValue().toString().contains("12%"));
        assertEquals(57, overview.getInfoModel().batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
    }
}
