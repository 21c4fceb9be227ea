/*
 * Dispatches toolbar menu clicks by construction id, casting owner to the activity type each case
 * needs. Case 6 stores a note as four files in one folder: name, description and body come from
 * the screen's fields, and the accent color comes from the activity. Its delete asks for
 * confirmation before removing the folder recursively. Cases 7 and 8 each toggle their own boolean
 * pref and toast the new state. Unmatched items and ids return false.
 */
package menus;

import android.content.SharedPreferences;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.pridalio.sta.R;
import com.pridalio.sta.additionally.NotesUniversalActivity;
import com.pridalio.sta.tools.FileUtils;

import java.io.File;

/**
 * Merged toolbar-menu listeners. Case 2: the tariff manager's donate item (its consumePro item is
 * always hidden). Case 6: the note screen's save and delete. Case 7: the GPU manager's "apply on
 * boot" switch (pref "gpum_boot"). Case 8: the saturation
 * screen's "apply on boot" switch (pref "saturation_boot", read by OnBootCompleted).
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
            case 2: {
                // Only the donate item is handled here.
                android.app.Activity activity = (android.app.Activity) owner;
                if (item.getItemId() == R.id.donate) {
                    activity.startActivity(new android.content.Intent(activity, com.pridalio.sta.DonateActivity.class));
                    return true;
                }
                return false;
            }
            case 6: {
                NotesUniversalActivity activity = (NotesUniversalActivity) owner;
                if (item.getItemId() == R.id.notes_uni_menu_save) {
                    // A new note gets its own folder (noteN) in the notes folder it was given.
                    File dir = activity.mode.equals("create")
                            ? new File(activity.currentDirPath, activity.defaultNoteName)
                            : new File(activity.currentDirPath);
                    // mkdirs also creates any missing parent folders.
                    dir.mkdirs();
                    FileUtils files = new FileUtils();
                    // The three text files are written with the flag pair (true, false), and
                    // accent.data below with (false, false).
                    files.writeFileContent(new File(dir, "name.data"), String.valueOf(activity.getBinding().noteNameText.getText()), true, false);
                    files.writeFileContent(new File(dir, "th.data"), String.valueOf(activity.getBinding().noteDescriptionText.getText()), true, false);
                    files.writeFileContent(new File(dir, "data.bin"), String.valueOf(activity.getBinding().noteText2.getText()), true, false);
                    files.writeFileContent(new File(dir, "accent.data"), activity.accentColor, false, false);
                    // The screen closes only after all four write calls have returned.
                    activity.finish();
                    return true;
                }
                if (item.getItemId() == R.id.notes_uni_menu_delete) {
                    // Nothing is deleted until Yes is chosen; No only dismisses the dialog.
                    new AlertDialog.Builder(activity)
                            .setTitle(R.string.ad_t_attention)
                            .setMessage(R.string.ad_msg_ays)
                            .setNegativeButton(R.string.no, null)
                            .setPositiveButton(R.string.yes, (dialog, which) -> {
                                // Removes currentDirPath and everything under it, which is the
                                // same folder that save writes to in edit mode.
                                new FileUtils().deleteRecursive(activity.currentDirPath);
                                activity.finish();
                            })
                            .show();
                    return true;
                }
                return false;
            }
            case 7: {
                // The GPU manager's "apply on boot" switch (pref "gpum_boot", read by OnBootCompleted).
                android.app.Activity activity = (android.app.Activity) owner;
                if (item.getItemId() == R.id.onBoot) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                    // Same toggle rule as the RGB switch: with no value saved, false flips to
                    // true.
                    boolean onBoot = !prefs.getBoolean("gpum_boot", false);
                    prefs.edit().putBoolean("gpum_boot", onBoot).apply();
                    Toast.makeText(activity, onBoot ? R.string.onBoot_on : R.string.onBoot_off, Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            }
            case 8: {
                android.app.Activity activity = (android.app.Activity) owner;
                if (item.getItemId() == R.id.onBoot) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                    // This toggle uses its own key, so the saturation and GPU switches are
                    // independent.
                    boolean onBoot = !prefs.getBoolean("saturation_boot", false);
                    prefs.edit().putBoolean("saturation_boot", onBoot).apply();
                    Toast.makeText(activity, onBoot ? R.string.onBoot_on : R.string.onBoot_off, Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }
}
