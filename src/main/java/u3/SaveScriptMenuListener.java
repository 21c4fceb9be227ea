/*
 * Toolbar listener shared by several screens through id and an untyped owner. For id 6 the owner
 * is the create-script activity. Save builds the path from the activity's folder and name field,
 * refuses a file that already exists, writes through ScriptWriter and finishes on success.
 */
package u3;

import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.pridalio.sta.R;
import com.pridalio.sta.root.script_manager.ScriptManagerCreateActivity;

import java.io.File;

import shell.ShellUtils;
import t3.ScriptWriter;

/**
 * Merged toolbar-menu listeners; case 6: the new script's Save writes the script into the folder
 * (never over an existing one) and closes the screen.
 */
public final class SaveScriptMenuListener implements Toolbar.OnMenuItemClickListener {
    public final int id;
    public final Object owner;

    public SaveScriptMenuListener(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (id) {
            case 6: {
                ScriptManagerCreateActivity activity = (ScriptManagerCreateActivity) owner;
                // A name field that already shows an error blocks saving; returning false leaves
                // the item unhandled.
                if (item.getItemId() != R.id.RM_SMA_SMCA_menu_save || activity.getBinding().scriptName.getError() != null) {
                    return false;
                }
                String script = new File(activity.directory, String.valueOf(activity.getBinding().scriptNameText.getText())).getPath();
                // The check runs as root, so even a file the app cannot see counts as taken; the
                // error stays on the name field, and true marks the click as handled.
                if (ShellUtils.exists(script)) {
                    activity.getBinding().scriptName.setError(activity.getString(R.string.scriptExists));
                    return true;
                }
                if (ScriptWriter.write(activity, String.valueOf(activity.getBinding().scriptDataText.getText()), script)) {
                    activity.finish();
                } else {
                    Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            default:
                return false;
        }
    }
}
