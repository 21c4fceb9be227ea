/*
 * Switches a read-only note to editing when built with id 3. It sets the mode, retitles the
 * toolbar, then refreshes the menu and the mode's views.
 */
package clicks;

import android.view.View;

import com.pridalio.sta.R;
import com.pridalio.sta.additionally.NotesUniversalActivity;

/**
 * Merged FAB listeners; case 3: a note shown read-only switches to editing.
 */
public final class FabClickListener implements View.OnClickListener {
    public final int id;
    public final Object owner;

    public FabClickListener(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 3: {
                // The owner is cast only here, so for id 3 it must be a NotesUniversalActivity, or
                // the click throws ClassCastException.
                NotesUniversalActivity activity = (NotesUniversalActivity) owner;
                // The mode is changed before the two refresh calls run.
                activity.mode = "edit";
                activity.getBinding().toolbar.setTitle(R.string.Add_NA_NEA_tb_title);
                activity.updateMenu();
                activity.updateModeUi();
                break;
            }
            default:
                break;
        }
    }
}
