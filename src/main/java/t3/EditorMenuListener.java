/*
 * Toolbar listener for the script editor's Save item. It writes the editor text through
 * ScriptWriter to the file at the activity's path, moves the file as root when the name field
 * differs from the file name, then finishes the activity.
 */
package t3;

import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.pridalio.sta.R;
import com.pridalio.sta.root.script_manager.ScriptManagerEditActivity;

import java.io.File;

import shell.ShellUtils;

/**
 * The script editor's Save: writes the text to the script, renames it when the name was changed
 * (in its folder), and closes the editor.
 */
public final class EditorMenuListener implements Toolbar.OnMenuItemClickListener {
    private final ScriptManagerEditActivity activity;

    public EditorMenuListener(ScriptManagerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Other items, or Save while saving is disabled, return false so the toolbar treats them
        // as unhandled.
        if (item.getItemId() != R.id.RM_SMA_SMEA_menu_save || !activity.saveEnabled) return false;
        File script = new File(activity.filePath);
        String name = String.valueOf(activity.getBinding().scriptNameText.getText());
        // A failed write keeps the editor open and skips the rename, so the typed text stays on
        // screen.
        if (!ScriptWriter.write(activity, String.valueOf(activity.getBinding().scriptDataText.getText()), script.getPath())) {
            Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
            return true;
        }
        if (!name.equals(script.getName())) {
            ShellUtils.exec("mv -f " + ShellUtils.quote(script.getPath()) + " "
                    + ShellUtils.quote(new File(script.getParent(), name).getPath()), null);
        }
        activity.finish();
        return true;
    }
}
