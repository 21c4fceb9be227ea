/*
 * Main screen and app bootstrap. onCreate loads the preferences and paths into static fields
 * shared with other classes, applies the theme, starts the root shell and the security task, and
 * wires the drawer. Drawer picks go through selectNavItemDelayed. After a recreation the static
 * pendingItemId restores the last item, and the fragment manager's restored OptionsFragment is
 * reused. Without installed app data, a first-run dialog with a countdown-gated OK button leads to
 * setup(). Back closes an open drawer first, otherwise it asks before exiting.
 */
package com.pridalio.sta;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;
import com.pridalio.sta.tools.BuildPropEditor;
import com.pridalio.sta.tools.CommandPath;
import com.pridalio.sta.tools.DialogHelper;
import com.pridalio.sta.tools.FileUtils;
import com.pridalio.sta.tools.RootShell;
import com.pridalio.sta.tools.Security;
import com.pridalio.sta.tools.Symbols;
import com.pridalio.sta.tools.ThemeHelper;
import com.pridalio.sta.tools.UrlOpener;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;

/**
 * The main screen: a drawer with the categories SU, Root manager and Additionally, whose options
 * are listed by OptionsFragment, and Settings, Exit and About. On the first start it sets the
 * app's files up behind a "please wait" dialog.
 */
public class MainActivity extends AppCompatActivity {

    /** The app's preferences (the default shared preferences). */
    public static SharedPreferences prefs;
    /** Busybox, the prefix of the shell commands. */
    public static CommandPath shell = new CommandPath("busybox");
    /** The build.prop editor's data. */
    public static BuildPropEditor worker = new BuildPropEditor();
    /** The drawer item being shown, or -1 when the last one left the content as it was. */
    static int pendingItemId = -1;

    /**
     * Each OptionItem holds an icon, a title and a summary. Arrays.asList makes a fixed-size list,
     * so add or remove throws UnsupportedOperationException. Being static, the list is shared by
     * every instance.
     */
    static List<OptionItem> suOptions = Arrays.asList(
            new OptionItem(R.drawable.ic_opt_rc, R.string.SU_opt_rc, R.string.SU_opt_rc_summary),
            new OptionItem(R.drawable.ic_opt_cb, R.string.SU_opt_cb, R.string.SU_opt_cb_summary),
            new OptionItem(R.drawable.ic_opt_caos, R.string.SU_opt_caos, R.string.SU_opt_caos_summary),
            new OptionItem(R.drawable.ic_opt_fm, R.string.SU_opt_fm, R.string.SU_opt_fm_summary),
            new OptionItem(R.drawable.ic_opt_di, R.string.SU_opt_di, R.string.SU_opt_di_summary),
            new OptionItem(R.drawable.ic_opt_brightness, R.string.SU_opt_brightnessController, R.string.SU_opt_brightnessController_summary),
            new OptionItem(R.drawable.ic_opt_apps, R.string.SU_opt_appsManager, R.string.SU_opt_appsManager_summary),
            new OptionItem(R.drawable.ic_opt_pg, R.string.SU_opt_pg, R.string.SU_opt_pg_summary));

    /**
     * Root-manager options, in the same icon, title, summary form. This list is fixed-size too.
     */
    static List<OptionItem> rmOptions = Arrays.asList(
            new OptionItem(R.drawable.ic_opt_fstrim, R.string.RM_opt_b_start_fstrim, R.string.RM_opt_b_start_fstrim_summary),
            new OptionItem(R.drawable.ic_opt_dalvik, R.string.RM_opt_b_erase_dc, R.string.RM_opt_b_erase_dc_summary),
            new OptionItem(R.drawable.ic_opt_sdfix, R.string.RM_opt_b_sdfix, R.string.RM_opt_b_sdfix_summary),
            new OptionItem(R.drawable.ic_opt_systemrw, R.string.RM_opt_b_systemrow, R.string.RM_opt_b_systemrow_summary),
            new OptionItem(R.drawable.ic_opt_partitions, R.string.RM_opt_b_partition_manager, R.string.RM_opt_b_partition_manager_summary),
            new OptionItem(R.drawable.ic_opt_boostsd, R.string.RM_opt_b_boostsd, R.string.RM_opt_b_boostsd_summary),
            new OptionItem(R.drawable.ic_opt_dpi, R.string.RM_opt_dpiChanger, R.string.RM_opt_dpiChanger_summary),
            new OptionItem(R.drawable.ic_opt_androidid, R.string.RM_androididChanger, R.string.RM_androididChanger_summary),
            new OptionItem(R.drawable.ic_opt_fonts, R.string.RM_opt_b_font_manager, R.string.RM_opt_b_font_manager_summary),
            new OptionItem(R.drawable.ic_opt_power, R.string.RM_opt_b_power_manager, R.string.RM_opt_b_power_manager_summary),
            new OptionItem(R.drawable.ic_opt_bootanim, R.string.RM_opt_bootanimation_manager, R.string.RM_opt_bootanimation_manager_summary),
            new OptionItem(R.drawable.ic_opt_buildprop, R.string.RM_opt_b_build_editor, R.string.RM_opt_b_build_editor_summary),
            new OptionItem(R.drawable.ic_opt_hosts, R.string.RM_opt_b_hosts_editor, R.string.RM_opt_b_hosts_editor_summary),
            new OptionItem(R.drawable.ic_opt_scripts, R.string.RM_opt_b_script_manager, R.string.RM_opt_b_script_manager_summary),
            new OptionItem(R.drawable.ic_opt_battery, R.string.RM_opt_b_battery_calibration, R.string.RM_opt_b_battery_calibration_summary));

    /**
     * Options of the Additionally category, built the same way.
     */
    static List<OptionItem> addOptions = Arrays.asList(
            new OptionItem(R.drawable.ic_opt_stopwatch, R.string.Add_opt_stopwatch, R.string.Add_opt_stopwatch_summary),
            new OptionItem(R.drawable.ic_opt_notes, R.string.Add_opt_notes, R.string.Add_opt_notes_summary));

    DrawerLayout drawerLayout;
    Toolbar toolbar;
    /**
     * A new fragment by default; onCreate swaps in the one the fragment manager restored, if any,
     * so a second copy is never added.
     */
    OptionsFragment actions = new OptionsFragment();
    RootShell terminal = new RootShell();
    DialogHelper dialogHelper = new DialogHelper();
    Symbols constants = new Symbols();
    Security security = new Security();
    UrlOpener urlOpener = new UrlOpener();
    private ThemeHelper theme = new ThemeHelper();
    /** Set once the drawer header has its pro mark (MainDrawerListener). */
    boolean initialized;
    /** Set once the options fragment is in MA_fl_content. */
    boolean setupStarted;

    /**
     * The preferences and the app's folders: basePath with its trailing slash, cacheDir the same
     * folder (its parent holds shared_prefs), tempDir the folder for temporary files.
     */
    public static void loadAppPaths(Context context) {
        // It is static and needs only a Context, so SplashActivity can call it before this
        // activity exists. Each call simply overwrites the shared fields.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        FileUtils.basePath = context.getFilesDir().getAbsolutePath() + "/";
        FileUtils.cacheDir = context.getFilesDir().getAbsolutePath();
        FileUtils.tempDir = context.getCacheDir().getAbsolutePath();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: prefs must be set before loadColorsFromPreferences reads them, and the
        // theme must be applied before super.onCreate and setContentView inflate any views.
        loadAppPaths(this);
        theme.setActivityTheme(this);
        theme.loadColorsFromPreferences(prefs);
        super.onCreate(savedInstanceState);
        // The shell processes and the security task start before the layout is set, on every
        // creation, including recreations.
        terminal.startProcesses();
        security.startBackgroundTask();
        setContentView(R.layout.main);
        theme.styleToolbarWithResTitle(this, R.string.app_name, false, true);
        toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.MA_drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.MA_nv_open, R.string.MA_nv_close);
        drawerLayout.addDrawerListener(toggle);
        drawerLayout.addDrawerListener(new MainDrawerListener(this));
        // syncState after adding the listeners makes the toolbar's drawer icon match the drawer's
        // current open or closed state.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.MA_nv_main);
        navigationView.setNavigationItemSelectedListener(new MainNavigationListener(this));
        // After a recreation the fragment manager has put the options fragment back itself.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.MA_fl_content);
        // After a recreation this reuses the restored fragment and marks setup as started, so it
        // is not added again.
        if (restored instanceof OptionsFragment) {
            actions = (OptionsFragment) restored;
            setupStarted = true;
        }
        // On a first launch pendingItemId is -1, so the SU category is checked and shown. After a
        // recreation, the item stored in pendingItemId is shown.
        int itemId = pendingItemId != -1 ? pendingItemId : R.id.MA_nv_main_SU;
        navigationView.setCheckedItem(itemId);
        // The check mark is set at once, while the content is shown later through the same delayed
        // path a drawer tap uses.
        selectNavItemDelayed(itemId);
        // This runs after the drawer is set up, so the dialog opens over a working main screen.
        if (!Security.appDataInstalled)
            showFirstRunDialog();
    }

    /**
     * Asks to set the app up. Its OK button counts five seconds down before it can be pressed.
     */
    private void showFirstRunDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.ad_t_attention);
        builder.setMessage(R.string.ad_msg_firstRun);
        // Not cancelable, so back and outside taps cannot dismiss it; the user must press OK or
        // Exit.
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new PleaseWaitDialogListener(this));
        builder.setNegativeButton(R.string.MA_b_exit, new FirstRunExitListener(this));
        AlertDialog dialog = builder.show();
        // getButton returns the button only after show() has built the dialog, so this must follow
        // builder.show().
        Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setEnabled(false);
        okButton.setTag(6);
        Timer countdownTimer = new Timer();
        // The first run is at once and then every 1000 ms. The task receives the timer so it can
        // cancel it when the countdown ends.
        countdownTimer.schedule(new CountdownTask(this, okButton, countdownTimer), 0, 1000);
    }

    /**
     * First-run setup, run on the working dialog's timer thread: the app's folders and files.
     */
    void setup() {
        // The false argument is passed through to setupFiles unchanged.
        security.setupFiles(this, false);
    }

    /**
     * Lets the drawer close before the selected item is shown.
     */
    void selectNavItemDelayed(int itemId) {
        // The Handler is on the main looper, so the runnable runs on the UI thread after 250 ms,
        // whichever thread calls this. Each call posts a new runnable with an empty Bundle.
        new Handler(Looper.getMainLooper()).postDelayed(new NavigationSelectRunnable(this, itemId, new Bundle()), 250);
    }

    /**
     * Asks before leaving: No just closes the dialog, Yes goes to ExitDialogListener.
     */
    void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.ad_t_attention);
        builder.setMessage(R.string.ad_msg_exit);
        builder.setNegativeButton(R.string.no, null);
        builder.setPositiveButton(R.string.yes, new ExitDialogListener(this));
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // An open start drawer is closed first, so one back press never leaves the app directly.
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawers();
        else
            confirmExit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Once the app was rated the item stays hidden.
        menu.findItem(R.id.MA_menu_rateApp).setVisible(!prefs.getBoolean("a10", false));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.MA_menu_rateApp) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.MA_rateApp);
            builder.setMessage(R.string.ad_msg_rateApp);
            builder.setNegativeButton(R.string.cancel, null);
            // The listener receives the menu item, so it can act on the menu entry after the user
            // answers.
            builder.setPositiveButton(R.string.yes, new RateAppDialogListener(this, item));
            builder.show();
            // Returning true marks the tap as handled, so the superclass never sees it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
