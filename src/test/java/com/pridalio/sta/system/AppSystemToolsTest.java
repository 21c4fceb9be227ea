/*
 * Robolectric tests that open four system tool screens from rows of the main navigation list and
 * check what each shows and writes. A once-per-class Device.setup prepares the environment, and
 * open builds a fully set-up activity from the intent AppRows.tap returns for a row. Helpers read
 * bound RecyclerView rows, send sticky battery broadcasts, install packages into the shadow
 * package manager and click through the password generator's settings dialog. Tests that depend on
 * root call AppRows.setUp and set the "c0" preference before opening the screen, so the screen
 * already sees it when it is created.
 */
package com.pridalio.sta.system;

import static com.pridalio.sta.AppRows.await;
import static com.pridalio.sta.AppRows.dialog;
import static com.pridalio.sta.AppRows.lay;
import static com.pridalio.sta.AppRows.press;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pridalio.sta.AppRows;
import com.pridalio.sta.Device;
import com.pridalio.sta.MainActivity;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.FileUtils;
import com.pridalio.sta.tools.Security;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/**
 * P23 device info, P24 brightness controller, P25 apps manager, P26 password generator, each from its SU row.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSystemToolsTest {

    /**
     * Runs once before any test in the class, so every test shares the same prepared device.
     */
    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    /**
     * setup drives the activity through create, start and resume, so its views exist when the test
     * reads them.
     */
    static <T extends Activity> T open(Class<T> screen, int row) {
        return Robolectric.buildActivity(screen, AppRows.tap(R.id.MA_nv_main_SU, row)).setup().get();
    }

    /** The text of row position of the device info page shown by a fragment of class page. */
    static String row(DeviceInfoActivity a, Class<?> page, int position) {
        // Checks every attached fragment because several pages can be attached at once, and reads
        // the list of the first one of the requested class.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (page.isInstance(f)) {
                RecyclerView list = lay(f.getView().findViewById(R.id.SU_DIA_rv_recycleView));
                // findViewHolderForAdapterPosition gives null for a row that has not been bound,
                // so the list must be laid out first.
                return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
            }
        // Fails the test outright instead of returning null when no attached fragment matches.
        throw new AssertionError(page + " not shown");
    }

    /**
     * A sticky broadcast stays available to receivers registered later, and idling the main looper
     * delivers it to receivers that are already registered. Temperature is in tenths of a degree
     * and voltage in millivolts: 253 shows as 25.3C and 4123 as 4.123V.
     */
    static void battery(int status, int tenths, int level) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_VOLTAGE, 4123)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths).putExtra(BatteryManager.EXTRA_LEVEL, level));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void deviceInfoShowsAndroidSystemFilesAndBattery() {
        // Sent before the screen opens, so the sticky intent is already there when it starts.
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 253, 80);
        DeviceInfoActivity a = open(DeviceInfoActivity.class, R.string.SU_opt_di);
        TabLayout tabs = a.findViewById(R.id.SU_DIA_tablay_tabs);
        assertEquals("Battery", tabs.getTabAt(2).getText().toString());
        assertEquals("API level - " + android.os.Build.VERSION.SDK_INT, row(a, DeviceInfoFragment.class, 1));
        tabs.getTabAt(1).select();
        // Idling lets the newly selected page create its fragment and bind its list before row
        // reads it.
        ShadowLooper.idleMainLooper();
        assertEquals("Build properties - /system/build.prop", row(a, SystemFilesFragment.class, 1));
        assertEquals("unknown", row(a, SystemFilesFragment.class, 4)); // no /default.prop on this phone
        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        // Rows 0, 1, 2 and 4 are joined with "|" so that one assertion compares all four; row 3 is
        // not checked.
        assertEquals("Status - Charging|Voltage - 4.123V|Temperature - 25.3C|Charge - 80%", row(a, BatteryFragment.class, 0) + "|"
                + row(a, BatteryFragment.class, 1) + "|" + row(a, BatteryFragment.class, 2) + "|" + row(a, BatteryFragment.class, 4));
        battery(BatteryManager.BATTERY_STATUS_FULL, 301, 100); // the shown tab follows
        assertEquals("Status - Full", row(a, BatteryFragment.class, 0));
    }

    /** No backlight node here: Method 1 writes the system setting; the root sysfs method finds no node and leaves it. */
    @Test
    public void brightnessControllerWritesTheSettingAndSkipsTheMissingBacklight() {
        AppRows.setUp();
        // Written after AppRows.setUp and before the screen opens, so the screen already offers
        // the root methods.
        MainActivity.prefs.edit().putBoolean("c0", true).commit(); // root found: four methods
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 120);
        BrightnessControllerActivity a = open(BrightnessControllerActivity.class, R.string.SU_opt_brightnessController);
        Security.storedFlag = false;
        Spinner methods = a.findViewById(R.id.SU_BCA_sp_methods);
        assertEquals(4, methods.getAdapter().getCount());
        SeekBar bar = a.findViewById(R.id.SU_BCA_sb_brightness);
        // The bar starts from the system setting of 120 written above.
        assertEquals(120, bar.getProgress());
        // With Method 1, at spinner index 0, a progress change updates the label and writes the
        // setting at once.
        bar.setProgress(77);
        assertEquals("77/255", ((TextView) a.findViewById(R.id.SU_BCA_tv_brightnessValue)).getText().toString());
        assertEquals(77, Settings.System.getInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        // A progress of 0 is raised to 1, so the bar never goes below 1.
        bar.setProgress(0);
        assertEquals(1, bar.getProgress());

        // Index 1 is the root sysfs method; idling lets the spinner's selection callback run.
        methods.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, a.findViewById(R.id.SU_BCA_ll_flashPanel).getVisibility());
        bar.setProgress(200);
        // The setting keeps the 1 written earlier, which shows that this method does not touch the
        // system setting.
        assertEquals(1, Settings.System.getInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        assertFalse(new File("/sys/class/backlight/panel/brightness").exists());
    }

    /** No settings permission at start: Method 3 grants it as root, and the bar then writes the setting. */
    @Test
    public void brightnessMethod3WritesTheSettingOnceGranted() {
        AppRows.setUp();
        MainActivity.prefs.edit().putBoolean("c0", true).commit();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        ShadowAppOpsManager ops = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class));
        // The settings write permission is denied before the screen opens.
        ops.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), pkg, AppOpsManager.MODE_ERRORED);
        BrightnessControllerActivity a = open(BrightnessControllerActivity.class, R.string.SU_opt_brightnessController);
        Security.storedFlag = false;
        ((Spinner) a.findViewById(R.id.SU_BCA_sp_methods)).setSelection(2);
        ShadowLooper.idleMainLooper();
        ops.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), pkg, AppOpsManager.MODE_ALLOWED); // the grant, which the pm stand-in only logs
        ((SeekBar) a.findViewById(R.id.SU_BCA_sb_brightness)).setProgress(90);
        // Once the permission is allowed, the bar writes 90 to the setting.
        assertEquals(90, Settings.System.getInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
    }

    /** The file manager's permissions dialog reads the special bits of ls (s, S, t, T in the execute slots). */
    @Test
    public void permissionsDialogReadsSpecialBits() throws Exception {
        // Reuses AppFileManagerTest's helpers and state; files() creates the files under SRC
        // before the screen opens.
        AppFileManagerTest fm = new AppFileManagerTest();
        fm.files();
        File file = new File(AppFileManagerTest.SRC, "a.txt");
        AppRows.setUp();
        MainActivity.prefs.edit().putBoolean("c0", true).commit();
        fm.open(AppFileManagerTest.SRC);
        // 4755 gives rwsr-xr-x, a lower-case s because the owner can execute. 3640 gives
        // rw-r-S--T, upper case because the group and others cannot execute.
        for (String mode : new String[]{"4755", "3640"}) {
            // A real chmod runs on the host, and waitFor makes sure the mode is set before the
            // dialog reads it.
            new ProcessBuilder("chmod", mode, file.toString()).start().waitFor();
            fm.command(file, R.id.SU_FMA_commands_permissions);
            assertEquals(mode, fm.page.numericalInput.getText().toString());
            assertArrayEquals(mode, AppFileManagerTest.bits(mode), fm.boxes());
            // Dismissed so that on the next pass dialog() returns the new permissions dialog.
            dialog().dismiss();
        }
        fm.noRoot();
    }

    /**
     * Builds a minimal package with a fixed version "2.1", a label set through nonLocalizedLabel
     * and the given flags, then registers it with Robolectric's package manager.
     */
    static void install(String pkg, String label, int flags) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.versionName = "2.1";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        p.applicationInfo.nonLocalizedLabel = label;
        p.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    @Test
    public void appsManagerListsAppsByNameAndOpensTheStore() throws Exception {
        // Installed out of alphabetical order, so the list's ordering by name is what puts Alpha
        // first.
        install("org.example.zeta", "Zeta notes", 0);
        install("org.example.alpha", "Alpha clock", ApplicationInfo.FLAG_SYSTEM);
        AppsManagerActivity a = open(AppsManagerActivity.class, R.string.SU_opt_appsManager);
        RecyclerView list = a.findViewById(R.id.SU_AMA_rv_appList);
        // The adapter is set asynchronously, so the test polls until it exists before reading
        // rows.
        await(() -> list.getAdapter() != null);
        View first = lay(list).getChildAt(0), last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("Alpha clock", ((TextView) first.findViewById(R.id.item_rv_app_tv_name)).getText().toString());
        // The info text is the version, then "(system)" for FLAG_SYSTEM apps, then a newline and
        // the package name.
        assertEquals("2.1 (system)\norg.example.alpha", ((TextView) first.findViewById(R.id.item_rv_app_tv_info)).getText().toString());
        assertEquals("Zeta notes", ((TextView) last.findViewById(R.id.item_rv_app_tv_name)).getText().toString());
        last.performClick();
        // The click starts a view intent whose data is the store page for the package.
        assertEquals("https://play.google.com/store/apps/details?id=org.example.zeta", shadowOf(a).getNextStartedActivity().getDataString());
    }

    /**
     * Opens the settings dialog, presses plus and then minus the given numbers of times, and
     * finally unchecks the listed boxes. For example, 6 plus and 1 minus move the default length
     * of 8 to 13.
     */
    static void settings(PasswordGeneratorActivity a, int plus, int minus, int... off) {
        a.findViewById(R.id.SU_PGA_b_settings).performClick();
        for (int i = 0; i < plus + minus; i++)
            dialog().findViewById(i < plus ? R.id.SUF_PGA_settings_b_addPLvalue : R.id.SUF_PGA_settings_b_minPLvalue).performClick();
        for (int id : off)
            ((CheckBox) dialog().findViewById(id)).setChecked(false);
    }

    /**
     * Presses Generate and returns the text of the output field.
     */
    static String generate(PasswordGeneratorActivity a) {
        a.findViewById(R.id.SU_PGA_b_randomize).performClick();
        return ((EditText) a.findViewById(R.id.SU_PGA_et_output)).getText().toString();
    }

    @Test
    public void passwordGeneratorMakesPasswordsAndKeepsItsSettings() {
        PasswordGeneratorActivity a = open(PasswordGeneratorActivity.class, R.string.SU_opt_pg);
        String first = generate(a);
        // The default password has 8 characters, all from the allowed set.
        assertTrue(first, first.matches("[0-9a-zA-Z&:,\\-_$@=!#№+.%?()*\\\\/]{8}"));
        assertFalse(first.equals(generate(a)));
        // The length becomes 8 + 6 - 1 = 13. With numbers, symbols and mixed case off, only
        // lower-case letters remain.
        settings(a, 6, 1, R.id.SUF_PGA_settings_ch_use_numbers, R.id.SUF_PGA_settings_ch_use_symbols, R.id.SUF_PGA_settings_ch_diff_registers);
        // The length field shows one star per character, so a length of 13 shows 13 stars.
        assertEquals("*************", ((EditText) dialog().findViewById(R.id.SUF_PGA_settings_et_pass_length)).getText().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(generate(a).matches("[a-z]{13}"));
        // Confirming saves the length to pg/length.bin under FileUtils.suCommand, and the content
        // is trimmed before the comparison.
        assertEquals("13", new FileUtils().readFileContent(new File(FileUtils.suCommand + "/pg/length.bin"), true, true).trim());
    }

    /** Rules: the length stops at 1, the star mask is cut at 26, all kinds off disables Generate, and a new screen reads the saved settings. */
    @Test
    public void passwordGeneratorSettingsRules() {
        AppRows.setUp();
        // Built straight from the class rather than from a navigation row.
        PasswordGeneratorActivity a = Robolectric.buildActivity(PasswordGeneratorActivity.class).setup().get();
        // Ten presses of minus from 8 stop at 1, giving a single star.
        settings(a, 0, 10);
        assertEquals("*", ((EditText) dialog().findViewById(R.id.SUF_PGA_settings_et_pass_length)).getText().toString());
        // The first dialog is never confirmed; the new one adds 29, and the saved length later
        // checks as 29 + 8 = 37. Numbers, letters and symbols are all turned off.
        settings(a, 29, 0, R.id.SUF_PGA_settings_ch_use_numbers, R.id.SUF_PGA_settings_ch_use_eng_letters, R.id.SUF_PGA_settings_ch_use_symbols);
        // The 37 stars are cut to 26 and followed by "...".
        assertEquals("**************************...", ((EditText) dialog().findViewById(R.id.SUF_PGA_settings_et_pass_length)).getText().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(a.findViewById(R.id.SU_PGA_b_randomize).isEnabled());
        // A fresh screen reads the saved length and the disabled state from the stored settings.
        PasswordGeneratorActivity again = Robolectric.buildActivity(PasswordGeneratorActivity.class).setup().get();
        assertEquals(29 + 8, again.passwordLength);
        assertFalse(again.findViewById(R.id.SU_PGA_b_randomize).isEnabled());
    }
}
