/*
 * Walks the apps manager screens under Robolectric. Packages are installed into the shadow package
 * manager, and then a mode row or an intent opens the app list. Long clicks open an item dialog
 * whose entries are picked by label. The effects are read from the recorded package state, started
 * intents, toasts and the operations screen. Lists fill asynchronously, so await polls with real
 * sleeps while idling the main looper, and row forces a layout so every view holder exists. The
 * root flag of ShellUtils is static, so the test that turns it off restores it.
 */
package com.pridalio.sta.system.apps_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.Device;
import com.pridalio.sta.R;
import com.pridalio.sta.system.apps_manager.operations.OperationsManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import shell.ShellUtils;

/**
 * V18 apps manager: modes -> the app list of a mode -> a row's actions (`pm` on the stand-in) and the app-ops of a
 * package (`appops get`).
 */
@RunWith(RobolectricTestRunner.class)
public class LaterAppsManagerTest {

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    /**
     * Returns the info so a test can set further fields on it, such as enabled or dataDir.
     */
    static PackageInfo install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    static AppsManagerActivity appList(int mode) throws Exception {
        // The mode goes in AMM_args and the toolbar title resource in AMM_title; the helper then
        // waits until the list's adapter has been set.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AppsManagerActivity.class)
                .putExtra("AMM_args", mode).putExtra("AMM_title", R.string.apps);
        AppsManagerActivity apps = Robolectric.buildActivity(AppsManagerActivity.class, open).setup().get();
        await(() -> ((RecyclerView) apps.findViewById(R.id.list)).getAdapter() != null);
        return apps;
    }

    static List<String> options() {
        // Reads every entry of the latest AlertDialog's list through String.valueOf, so tests can
        // compare the labels in order.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> all = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) all.add(String.valueOf(items.getItemAtPosition(i)));
        return all;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 100 rounds, each a 100 ms real sleep plus one simulated second on the main
        // looper, so about 10 s at most; the final assert turns a timeout into a failure rather
        // than a hang.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    static View row(RecyclerView list, int position) {
        // An exact measure and layout of 1080 by 20000 pixels makes the RecyclerView bind a holder
        // for every row; findViewHolderForAdapterPosition gives null for rows that were never laid
        // out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.appName)).getText().toString();
    }

    static void chooseItem(String item) {
        // Clicks the entry whose label matches, passing its index as both the position and the id.
        int i = options().indexOf(item);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, i, i);
    }

    @Test
    public void modeRowOpensAppListWhereRowsDisableAppAndShowItsOps() throws Exception {
        install("com.android.chrome", "Chrome");
        install("com.android.settings", "Settings");
        AppsManagerModesActivity modes = Robolectric.buildActivity(AppsManagerModesActivity.class).setup().get();
        RecyclerView modeRows = modes.findViewById(R.id.list);
        // The modes screen shows four rows, and the first one starts the app list with mode 0,
        // which is read back from the started intent.
        assertEquals(4, modeRows.getAdapter().getItemCount());
        row(modeRows, 0).performClick();
        Intent open = shadowOf(modes).getNextStartedActivity();
        assertEquals(0, open.getIntExtra("AMM_args", -1));

        AppsManagerActivity apps = Robolectric.buildActivity(AppsManagerActivity.class, open).setup().get();
        RecyclerView list = apps.findViewById(R.id.list);
        await(() -> list.getAdapter() != null);
        assertEquals(apps.getString(R.string.apps), String.valueOf(((Toolbar) apps.findViewById(R.id.toolbar)).getTitle()));
        // Mode 0 lists three rows in label order: the two packages installed here and one the test
        // did not install.
        assertEquals(Arrays.asList("Chrome", "Root Toolbox", "Settings"),
                Arrays.asList(name(list, 0), name(list, 1), name(list, 2)));

        row(list, 0).performLongClick();
        chooseItem(apps.getString(R.string.disable));
        // After disable, the packages state records it and the row leaves the list, so three rows
        // become two and Settings moves from position 2 to position 1.
        assertTrue(Device.state("packages").contains("com.android.chrome disabled"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Settings", name(list, 1));

        // Seeds the app-ops text kept for this package under Device.STATE, two lines that each
        // pair an operation with its mode.
        Files.write(new File(Device.STATE, "appops/com.android.settings").toPath(), "CAMERA: ignore\nRECORD_AUDIO: allow\n".getBytes());
        row(list, 1).performLongClick();
        chooseItem(apps.getString(R.string.SU_AMA_menu_operationsManager));
        Intent ops = shadowOf(apps).getNextStartedActivity();
        assertEquals("com.android.settings", ops.getStringExtra("currentPackage"));
        OperationsManager settings = Robolectric.buildActivity(OperationsManager.class, ops).setup().get();
        // Waits for the preference fragment, then idles one more simulated second so the latest
        // dialog is no longer showing when it is checked.
        await(() -> settings.getSupportFragmentManager().findFragmentById(R.id.SU_AMA_OMA_fl_preferenceFragment) != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        PreferenceScreen shown = ((PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(R.id.SU_AMA_OMA_fl_preferenceFragment)).getPreferenceScreen();
        assertEquals(2, shown.getPreferenceCount());
        assertEquals("CAMERA", shown.getPreference(0).getTitle().toString());
        // Each line becomes one preference, titled with the name before the colon and summarised
        // with the whole line, for example "RECORD_AUDIO: allow".
        assertEquals("RECORD_AUDIO: allow", shown.getPreference(1).getSummary().toString());

        // A package the stand-in keeps no app-ops for: "No operations.", the list stays empty.
        OperationsManager none = Robolectric.buildActivity(OperationsManager.class,
                new Intent().putExtra("currentPackage", "com.android.chrome")).setup().get();
        await(() -> none.getSupportFragmentManager().findFragmentById(R.id.SU_AMA_OMA_fl_preferenceFragment) != null);
        // No app-ops text is kept for this package, so its operations list stays empty.
        assertEquals(0, none.operations.size());
    }

    @Test
    public void disabledModeEnablesAndWithoutRootDeleteOpensUninstaller() throws Exception {
        // Only this package is disabled, so mode 1 lists a single row.
        install("com.android.chrome", "Chrome").applicationInfo.enabled = false;
        install("com.android.settings", "Settings");
        AppsManagerActivity disabled = appList(1);
        RecyclerView list = disabled.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performLongClick();
        // With root, the dialog offers four entries, with Enable last because this app is
        // disabled.
        assertEquals(Arrays.asList("Open in Google Play", "Delete", disabled.getString(R.string.SU_AMA_menu_operationsManager), "Enable"),
                options());
        chooseItem("Enable");
        assertTrue(Device.state("packages").contains("com.android.chrome enabled"));
        // Enabling drops the row from the disabled list, which leaves zero rows.
        assertEquals(0, list.getAdapter().getItemCount());

        ShellUtils.setRooted(false);
        try {
            // The pm log is captured first, so the end of the block can show that Delete without
            // root ran no pm command.
            String log = Device.state("pm.log");
            AppsManagerActivity apps = appList(0);
            RecyclerView rows = apps.findViewById(R.id.list);
            row(rows, 1).performLongClick();
            // Without root, only two entries are offered.
            assertEquals(Arrays.asList("Open in Google Play", "Delete"), options());
            chooseItem("Delete");
            Intent uninstall = shadowOf(apps).getNextStartedActivity();
            // Delete hands the removal to the system uninstaller through ACTION_DELETE with a
            // package: URI.
            assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
            assertEquals("package:com.android.settings", uninstall.getDataString());
            assertEquals(log, Device.state("pm.log"));
        } finally {
            // Restores the static root flag even when an assert fails, so later tests still run as
            // root.
            ShellUtils.setRooted(true);
        }
    }

    @Test
    public void searchFiltersRowsAndClearCacheCountsCleanedApps() throws Exception {
        // Each package gets a data directory under a fresh temp folder: one has an empty cache
        // folder, and the other's cache holds a one-byte file.
        File data = Files.createTempDirectory("apps").toFile();
        install("com.android.chrome", "Chrome").applicationInfo.dataDir = new File(data, "chrome").getPath();
        install("com.android.settings", "Settings").applicationInfo.dataDir = new File(data, "settings").getPath();
        new File(data, "chrome/cache").mkdirs();
        File cached = new File(data, "settings/cache/thumbs.bin");
        // createDirectories returns the cache folder, so resolve writes the file at the same path
        // as cached.
        Files.write(Files.createDirectories(cached.getParentFile().toPath()).resolve("thumbs.bin"), "x".getBytes());
        AppsManagerActivity apps = appList(0);
        RecyclerView list = apps.findViewById(R.id.list);
        Toolbar toolbar = apps.findViewById(R.id.toolbar);

        MenuItem search = toolbar.getMenu().findItem(R.id.search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("SETT", false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Settings", name(list, 0));
        search.collapseActionView();
        // Collapsing the search view brings back all three rows.
        assertEquals(3, list.getAdapter().getItemCount());

        // The app's own cache (Robolectric's) counts too when it holds something.
        String[] own = new File(apps.getApplicationInfo().dataDir, "cache").list();
        // The expected count is one for the cache holding thumbs.bin (the empty cache does not
        // count), plus one if the app's own cache is not empty; an empty own cache gives 1, and so
        // the one-app plural.
        int cleaned = 1 + (own != null && own.length > 0 ? 1 : 0);
        toolbar.getMenu().performIdentifierAction(R.id.clearCache, 0);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(apps.getResources().getQuantityString(R.plurals.AMA_toastPlural_cacheCleaned, cleaned, cleaned),
                ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        // The cache contents are deleted, but the cache folder itself stays.
        assertTrue(cached.getParentFile().isDirectory());

        // Nothing left to clean: the other message (unless other tests' threads wrote to the app's own cache).
        ShadowToast.reset();
        own = new File(apps.getApplicationInfo().dataDir, "cache").list();
        // A non-empty own cache still gives the one-app plural; otherwise the query-apps message
        // is expected.
        String expected = own != null && own.length > 0 ? apps.getResources().getQuantityString(R.plurals.AMA_toastPlural_cacheCleaned, 1, 1)
                : apps.getString(R.string.AMA_toast_queryApps);
        // ShadowToast.reset above cleared the last toast, so the await below waits for the toast
        // of this second run.
        toolbar.getMenu().performIdentifierAction(R.id.clearCache, 0);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }
}
