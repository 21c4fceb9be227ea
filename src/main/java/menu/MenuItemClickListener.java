/*
 * Dispatches toolbar menu clicks by the id given at construction. Only id 7 is handled, and for it
 * owner must be an RGBActivity, because the cast fails otherwise. Preset items call the activity's
 * apply methods, and the boot item flips a stored flag and confirms it with a toast.
 */
package menu;

import android.content.SharedPreferences;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.pridalio.sta.R;
import com.pridalio.sta.system.RGBActivity;

/**
 * Merged toolbar-menu listeners; case 7: the RGB screen's presets and its "apply on boot" switch
 * (pref "rgb_boot", read by OnBootCompleted).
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
                RGBActivity activity = (RGBActivity) owner;
                switch (item.getItemId()) {
                    case R.id.invert:
                        activity.applyInvert();
                        return true;
                    case R.id.bw:
                        activity.applyBW();
                        return true;
                    case R.id.sepia:
                        activity.applySepia();
                        return true;
                    case R.id.sepiaBW:
                        activity.applySepiaBW();
                        return true;
                    case R.id.onBoot: {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                        // The stored value is toggled. With no pref saved yet the default false
                        // flips to true, so the first tap turns apply-on-boot on.
                        boolean onBoot = !prefs.getBoolean("rgb_boot", false);
                        // apply() updates the in-memory prefs at once and writes to disk in the
                        // background. The toast uses the local value either way.
                        prefs.edit().putBoolean("rgb_boot", onBoot).apply();
                        Toast.makeText(activity, onBoot ? R.string.onBoot_on : R.string.onBoot_off, Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    default:
                        // Unknown items of this menu are left unconsumed.
                        return false;
                }
            }
            default:
                return false;
        }
    }
}
