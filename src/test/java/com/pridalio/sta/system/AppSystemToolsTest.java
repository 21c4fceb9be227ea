package com.pridalio.sta.system;

import static com.pridalio.sta.AppRows.dialog;
import static com.pridalio.sta.AppRows.lay;
import static com.pridalio.sta.AppRows.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pridalio.sta.AppRows;
import com.pridalio.sta.Device;
import com.pridalio.sta.MainActivity;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.FileUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/**
 * P23 device info, P24 brightness controller, P25 apps manager, P26 password generator, each from its SU row.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSystemToolsTest {

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    static String row(RecyclerView list, int position) {
        return ((TextView) lay(list).findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    /** The list of the device info page shown by a fragment of the given class. */
    static RecyclerView list(DeviceInfoActivity a, Class<?> page) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments())
            if (page.isInstance(f))
                return f.getView().findViewById(R.id.SU_DIA_rv_recycleView);
        throw new AssertionError(page + " not shown");
    }

    static Intent battery(int status, int mV, int tenths, int level) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, mV).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion").putExtra(BatteryManager.EXTRA_LEVEL, level);
    }

    @Test
    public void deviceInfoShowsAndroidSystemFilesAndBattery() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING, 4123, 253, 80));
        DeviceInfoActivity a = Robolectric.buildActivity(DeviceInfoActivity.class, AppRows.tap(R.id.MA_nv_main_SU, R.string.SU_opt_di)).setup().get();
        TabLayout tabs = a.findViewById(R.id.SU_DIA_tablay_tabs);
        assertEquals("Android|System files|Battery", tabs.getTabAt(0).getText() + "|" + tabs.getTabAt(1).getText() + "|" + tabs.getTabAt(2).getText());

        RecyclerView androidTab = list(a, DeviceInfoFragment.class);
        assertEquals(19, androidTab.getAdapter().getItemCount());
        assertEquals("API level - " + android.os.Build.VERSION.SDK_INT, row(androidTab, 1));

        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        RecyclerView files = list(a, DeviceInfoFragment2.class);
        assertEquals("Build properties - /system/build.prop", row(files, 1));
        assertEquals("Hosts - /system/etc/hosts", row(files, 9));
        assertEquals("unknown", row(files, 4)); // no /default.prop on this phone

        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        RecyclerView power = list(a, BatteryFragment.class);
        assertEquals("Status - Charging", row(power, 0));
        assertEquals("Voltage - 4.123V", row(power, 1));
        assertEquals("Temperature - 25.3C", row(power, 2));
        assertEquals("Charge - 80%", row(power, 4));
        // a new battery broadcast updates the tab while it is shown
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_FULL, 4200, 301, 100));
        ShadowLooper.idleMainLooper();
        assertEquals("Status - Full", row(power, 0));
        assertEquals("Charge - 100%", row(power, 4));
    }

    /** No backlight node here: Method 1 writes the system setting; the root sysfs method leaves it alone. */
    @Test
    public void brightnessControllerWritesTheSettingAndSkipsTheMissingBacklight() {
        AppRows.setUp();
        MainActivity.prefs.edit().putBoolean("c0", true).commit();
        com.pridalio.sta.tools.Security.storedFlag = true;
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 120);
        BrightnessControllerActivity a = Robolectric.buildActivity(BrightnessControllerActivity.class, AppRows.tap(R.id.MA_nv_main_SU, R.string.SU_opt_brightnessController)).setup().get();
        Spinner methods = a.findViewById(R.id.SU_BCA_sp_methods);
        assertEquals(4, methods.getAdapter().getCount());
        SeekBar bar = a.findViewById(R.id.SU_BCA_sb_brightness);
        TextView label = a.findViewById(R.id.SU_BCA_tv_brightnessValue);
        assertEquals(120, bar.getProgress());
        bar.setProgress(77);
        assertEquals("77/255", label.getText().toString());
        assertEquals(77, Settings.System.getInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        bar.setProgress(0);
        assertEquals(1, bar.getProgress());

        methods.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, a.mode);
        assertEquals(View.GONE, a.findViewById(R.id.SU_BCA_ll_flashPanel).getVisibility());
        bar.setProgress(200);
        assertEquals(1, Settings.System.getInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        assertFalse(new File("/sys/class/backlight/panel/brightness").exists());
        com.pridalio.sta.tools.Security.storedFlag = false;
    }

    static PackageInfo app(String pkg, String label, boolean system) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.versionName = "2.1";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        p.applicationInfo.nonLocalizedLabel = label;
        p.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        return p;
    }

    @Test
    public void appsManagerListsAppsByNameAndOpensTheStore() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app("org.example.zeta", "Zeta notes", false));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app("org.example.alpha", "Alpha clock", true));
        AppsManagerActivity a = Robolectric.buildActivity(AppsManagerActivity.class, AppRows.tap(R.id.MA_nv_main_SU, R.string.SU_opt_appsManager)).setup().get();
        RecyclerView list = a.findViewById(R.id.SU_AMA_rv_appList);
        await(() -> list.getAdapter() != null);
        assertEquals(View.GONE, a.findViewById(R.id.SU_AMA_pb_progress).getVisibility());
        lay(list);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Alpha clock", ((TextView) first.findViewById(R.id.item_rv_app_tv_name)).getText().toString());
        assertEquals("2.1 (system)\norg.example.alpha", ((TextView) first.findViewById(R.id.item_rv_app_tv_info)).getText().toString());
        View last = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
        assertEquals("Zeta notes", ((TextView) last.findViewById(R.id.item_rv_app_tv_name)).getText().toString());
        last.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=org.example.zeta", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void passwordGeneratorMakesPasswordsAndKeepsItsSettings() {
        PasswordGeneratorActivity a = Robolectric.buildActivity(PasswordGeneratorActivity.class, AppRows.tap(R.id.MA_nv_main_SU, R.string.SU_opt_pg)).setup().get();
        EditText out = a.findViewById(R.id.SU_PGA_et_output);
        a.findViewById(R.id.SU_PGA_b_randomize).performClick();
        assertTrue(out.getText().toString(), out.getText().toString().matches("[0-9a-zA-Z&:,\\-_$@=!#№+.%?()*\\\\/]{8}"));

        // letters only, lower case, length 8 + 2 - 1 + 4 = 13
        a.findViewById(R.id.SU_PGA_b_settings).performClick();
        AlertDialog settings = dialog();
        ((android.widget.CheckBox) settings.findViewById(R.id.SUF_PGA_settings_ch_use_numbers)).setChecked(false);
        ((android.widget.CheckBox) settings.findViewById(R.id.SUF_PGA_settings_ch_use_symbols)).setChecked(false);
        ((android.widget.CheckBox) settings.findViewById(R.id.SUF_PGA_settings_ch_diff_registers)).setChecked(false);
        for (int id : new int[]{R.id.SUF_PGA_settings_b_addPLvalue, R.id.SUF_PGA_settings_b_addPLvalue, R.id.SUF_PGA_settings_b_minPLvalue})
            settings.findViewById(id).performClick();
        for (int i = 0; i < 4; i++)
            settings.findViewById(R.id.SUF_PGA_settings_b_addPLvalue).performClick();
        assertEquals("*************", ((EditText) settings.findViewById(R.id.SUF_PGA_settings_et_pass_length)).getText().toString());
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.SU_PGA_b_randomize).performClick();
        assertTrue(out.getText().toString(), out.getText().toString().matches("[a-z]{13}"));
        FileUtils files = new FileUtils();
        assertEquals("13", files.readFileContent(new File(FileUtils.suCommand + "/pg/length.bin"), true, true).trim());
        assertEquals("false", files.readFileContent(new File(FileUtils.suCommand + "/pg/usenum.bin"), true, true).trim());
    }

    /** Rules: the length runs 1 up with a star mask cut at 26, all kinds off disables Generate, and a new screen reads the saved settings. */
    @Test
    public void passwordGeneratorSettingsRules() {
        AppRows.setUp();
        PasswordGeneratorActivity a = Robolectric.buildActivity(PasswordGeneratorActivity.class).setup().get();
        a.findViewById(R.id.SU_PGA_b_settings).performClick();
        AlertDialog settings = dialog();
        EditText mask = settings.findViewById(R.id.SUF_PGA_settings_et_pass_length);
        for (int i = 0; i < 10; i++)
            settings.findViewById(R.id.SUF_PGA_settings_b_minPLvalue).performClick();
        assertEquals("*", mask.getText().toString());
        for (int i = 0; i < 29; i++)
            settings.findViewById(R.id.SUF_PGA_settings_b_addPLvalue).performClick();
        assertEquals("**************************...", mask.getText().toString());
        for (int id : new int[]{R.id.SUF_PGA_settings_ch_use_numbers, R.id.SUF_PGA_settings_ch_use_eng_letters, R.id.SUF_PGA_settings_ch_use_symbols})
            ((android.widget.CheckBox) settings.findViewById(id)).setChecked(false);
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(a.findViewById(R.id.SU_PGA_b_randomize).isEnabled());

        PasswordGeneratorActivity again = Robolectric.buildActivity(PasswordGeneratorActivity.class).setup().get();
        assertEquals(30, again.passwordLength);
        assertFalse(again.findViewById(R.id.SU_PGA_b_randomize).isEnabled());
    }
}
