/*
 * Dispatches toolbar menu clicks by id. Id 7 toggles the script manager's init.d-emulation pref
 * and restarts the screen.
 */
package m0;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.pridalio.sta.R;
import com.pridalio.sta.root.script_manager.ScriptManagerActivity;

import java.io.File;

/**
 * Merged toolbar-menu listeners; case 7: the script manager's "emulate init.d at boot" switch
 * (pref "scriptmanager_initd_emu_boot", read by OnBootCompleted). On, the emulated folder is made
 * and shown as the first tab.
 */
public final class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    public final int id;
    public final Object owner;

    public MenuItemClickListener(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (id) {
            case 7: {
                // For id 7 the owner must be a ScriptManagerActivity, or the cast throws.
                ScriptManagerActivity activity = (ScriptManagerActivity) owner;
                // Returning false lets other menu items be handled elsewhere.
                if (item.getItemId() != R.id.initdEmulation) return false;
                SharedPreferences prefs = activity.getSharedPreferences("com.pridalio.sta_preferences", Context.MODE_PRIVATE);
                // Inverts the stored value; with nothing stored yet, the default false makes the
                // first tap turn it on.
                boolean on = !prefs.getBoolean("scriptmanager_initd_emu_boot", false);
                prefs.edit().putBoolean("scriptmanager_initd_emu_boot", on).apply();
                // Turning the switch off leaves the folder in place; mkdirs also creates missing
                // parents.
                if (on) new File(activity.emulatorInitDPath).mkdirs();
                Toast.makeText(activity, on ? R.string.initdEmulation_on : R.string.initdEmulation_off, Toast.LENGTH_SHORT).show();
                // apply updates the in-memory prefs at once, so the recreated screen already reads
                // the new value when it rebuilds its tabs.
                activity.recreate();
                return true;
            }
            default:
                return false;
        }
    }
}
