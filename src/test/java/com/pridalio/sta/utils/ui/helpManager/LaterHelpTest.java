/*
 * Robolectric tests that HelpActivity shows the text its intent selects. The partitions manager's
 * manual item must start it with that screen's manual, and an empty intent must give the general
 * help. shownText builds the activity, runs queued main-looper work and reads the first TextView
 * of the fragment in R.id.container.
 */
package com.pridalio.sta.utils.ui.helpManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pridalio.sta.Device;
import com.pridalio.sta.root.partitions_manager.PartitionsManagerActivity;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.ThemeHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A manual on the help screen. */
@RunWith(RobolectricTestRunner.class)
public class LaterHelpTest {

    @Before
    public void freshStart() {
        // ThemeHelper.themeName is static, so without this it would keep a value set by an earlier
        // test.
        ThemeHelper.themeName = null;
    }

    static String shownText(Intent intent) {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        // Lets the fragment's view exist before requireView, which throws IllegalStateException
        // when there is none.
        ShadowLooper.idleMainLooper();
        ViewGroup page = (ViewGroup) help.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        return ((TextView) page.getChildAt(0)).getText().toString();
    }

    @Test
    public void partitionsManagersManualItemShowsItsManual() throws Exception {
        Device.setup();
        PartitionsManagerActivity partitions = Robolectric.buildActivity(PartitionsManagerActivity.class).setup().get();
        Toolbar toolbar = partitions.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.openManual, 0);
        // Robolectric records started activities instead of launching them; null here would make
        // the next line fail.
        Intent intent = shadowOf(partitions).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(partitions.getString(R.string.manual_partitionsManager), shownText(intent));
    }

    @Test
    public void withoutAManualTheGeneralHelpShows() {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.help_general), shownText(new Intent()));
    }
}
