/*
 * Handles toolbar menu clicks, choosing what to do by the id given at construction. Only id 6
 * acts, and only for the chooseDevice item, by asking the owning partition screen to show its
 * device picker.
 */
package actions;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.pridalio.sta.R;
import com.pridalio.sta.root.partitions_manager.PartedActivity;

/**
 * Merged toolbar-menu listeners; case 6: the parted viewer's "choose device" opens the device
 * picker again (its cancel keeps the shown disk).
 */
public final class MenuClickListener implements Toolbar.OnMenuItemClickListener {
    public final int id;
    public final Object owner;

    public MenuClickListener(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (id) {
            case 6:
                // Returning false lets other handlers see the item, while true marks the tap as
                // consumed. For id 6, owner must be a PartedActivity, or the cast throws.
                if (item.getItemId() == R.id.chooseDevice) {
                    ((PartedActivity) owner).showDevicePicker(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
