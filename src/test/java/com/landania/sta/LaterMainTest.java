/*
 * Robolectric tests of the later MainActivity opened through the app tile's intent. They cover a
 * first start with the licence dialog, drawer pages and promo banner; the password lock page; and
 * a start with a licence file, a dark theme and the rate prompt. Each test first clears the static
 * prefs and theme name and afterwards restores the default night mode, because those statics and
 * AppCompatDelegate's mode live on between tests in the same process.
 */
package com.landania.sta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.Device;
import com.pridalio.sta.R;
import com.pridalio.sta.databinding.BlockBinding;
import com.pridalio.sta.settings.SettingsFragment;
import com.pridalio.sta.tools.ThemeHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The later main screen as the app tile opens it. */
@RunWith(RobolectricTestRunner.class)
public class LaterMainTest {

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    @Before
    public void freshStart() {
        // This is another MainActivity class than the one under test; clearing its static prefs
        // and the theme name keeps one test's values from leaking into the next.
        com.pridalio.sta.MainActivity.prefs = null;
        ThemeHelper.themeName = null;
    }

    @After
    public void dayMode() {
        // The licence-file test switches the whole process to night mode through the stored theme;
        // this puts the process-wide default back.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        ThemeHelper.themeName = null;
    }

    static SharedPreferences prefs() {
        // These are the application's default preferences, the same store the screen reads, as the
        // assertions on installed and the rate counters show.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tileOpensDrawerGraphAndLicenceThoughTheSecurityModuleRefuses() {
        // The intent is taken from the tile's own click, so this also checks that the tile targets
        // this MainActivity.
        Intent intent = LaterScreens.tileIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling one second of main-looper time lets posted work, such as navigation and the
        // licence dialog, run before the checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The Andromeda stand-in refuses: the screen finishes, yet the code after the check runs.
        assertTrue(main.isFinishing());
        // The start destination is systemFragment, and the action bar title follows the
        // destination.
        assertEquals(R.id.systemFragment, LaterScreens.nav(main).getCurrentDestination().getId());
        assertEquals(main.getString(R.string.MA_b_su), main.getSupportActionBar().getTitle().toString());
        // The licence dialog shows because the preferences hold no installed flag yet; its
        // positive button sets that flag.
        AlertDialog licence = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(licence.isShowing());
        licence.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling again lets anything the click posted run before the flag is read.
        ShadowLooper.idleMainLooper();
        assertTrue(prefs().getBoolean("installed", false));

        // The banner shows on this first start; its left button hides it with GONE, so it also
        // takes no layout space.
        assertEquals(View.VISIBLE, main.getBinding().promoBanner.getVisibility());
        main.getBinding().bannerLeftButton.performClick();
        assertEquals(View.GONE, main.getBinding().promoBanner.getVisibility());

        LaterScreens.drawer(main, R.id.rootManagerFragment);
        // The root-manager list has three rows, which LaterRootFragmentsTest opens by index 0, 1
        // and 2.
        assertEquals(3, ((RecyclerView) LaterScreens.shown(main).requireView()).getAdapter().getItemCount());
        assertEquals(main.getString(R.string.MA_b_rm), main.getSupportActionBar().getTitle().toString());
        LaterScreens.drawer(main, R.id.settingsFragment);
        assertTrue(LaterScreens.shown(main) instanceof SettingsFragment);
        // Up on a top-level page opens the drawer.
        int[] drawerState = {-1};
        main.getBinding().root.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                drawerState[0] = newState;
            }
        });
        // onSupportNavigateUp returns true when it handled Up; the drawer then starts to animate,
        // so the last state reported is STATE_SETTLING rather than open.
        assertTrue(main.onSupportNavigateUp());
        assertEquals(DrawerLayout.STATE_SETTLING, drawerState[0]);
    }

    @Test
    public void lockPageLetsInOnlyWithItsPassword() {
        // As the checks below bear out, d9, d12 and d11 turn the lock on and store its password
        // and hint; installed set to true skips the licence dialog.
        prefs().edit().putBoolean("d9", true).putString("d12", "4321").putString("d11", "my cat").putBoolean("installed", true).apply();
        MainActivity main = LaterScreens.openFromTile();
        BlockBinding lock = main.getLockBinding();
        // While the screen is locked, the lock layout is attached and the main layout has no
        // parent, so the menu cannot be reached.
        assertNotNull(lock.root.getParent());
        assertNull(main.getBinding().root.getParent());
        // The counter text ends with the attempts left, which start from availableAttempts of 3 in
        // MainViewModel.
        assertTrue(lock.attempts.getText().toString().endsWith(" 3"));

        lock.hintButton.performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("my cat", ((TextView) hint.findViewById(android.R.id.message)).getText().toString());
        hint.dismiss();

        // A wrong password costs one attempt, from 3 to 2, and leaves the main layout detached.
        lock.passwordText.setText("1111");
        lock.fab.performClick();
        assertTrue(lock.attempts.getText().toString().endsWith(" 2"));
        assertNull(main.getBinding().root.getParent());

        // The right password clears the field and swaps the main layout in on the start page;
        // idling lets the swap run.
        lock.passwordText.setText("4321");
        lock.fab.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("", lock.passwordText.getText().toString());
        assertNotNull(main.getBinding().root.getParent());
        assertEquals(R.id.systemFragment, LaterScreens.nav(main).getCurrentDestination().getId());
    }

    @Test
    public void licenceFileNightModeAndRatePrompt() throws Exception {
        // b2 set to dark selects night mode, and the stored boot count of 9 becomes 10 on this
        // start.
        prefs().edit().putString("b2", "dark").putInt("rateAppManager_appBootCount", 9).apply();
        // An empty lic.bin is enough: its presence, not its content, accepts the licence.
        File licenceFile = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lic.bin");
        assertTrue(licenceFile.createNewFile());
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, LaterScreens.tileIntent()).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The licence file accepts the licence: no dialog, the file is used up.
        assertTrue(prefs().getBoolean("installed", false));
        assertFalse(licenceFile.exists());
        assertNull(ShadowDialog.getLatestDialog());
        // dark in b2 maps to MODE_NIGHT_YES.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Each start adds one to rateAppManager_appBootCount.
        assertEquals(10, prefs().getInt("rateAppManager_appBootCount", 0));

        // Back on the screen now and then, past the launch threshold, it asks for a rating.
        Dialog rate = null;
        // Each pause, stop, restart and resume cycle is one more return to the screen; the loop
        // stops at the first dialog or after 300 cycles, so the test need not know the prompt's
        // exact timing.
        for (int i = 0; i < 300 && rate == null; i++) {
            screen.pause().stop().restart().resume();
            rate = ShadowDialog.getLatestDialog();
        }
        assertNotNull(rate);
        // The test fixes the prompt counter at 2 at the moment the first prompt appears.
        assertEquals(2, prefs().getInt("rateAppManager_msgCount", 0));
        ((AlertDialog) rate).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The negative button stores a10 as true; once it is set, 50 more returns open no new
        // dialog, so the single shown dialog is the prompt itself.
        assertTrue(prefs().getBoolean("a10", false));
        for (int i = 0; i < 50; i++) {
            screen.pause().stop().restart().resume();
        }
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
