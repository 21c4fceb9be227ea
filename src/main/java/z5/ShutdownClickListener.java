/*
 * Click listener for the power menu's shutdown row. Only id 1 acts: it passes reboot -p, which
 * powers off instead of restarting, and two string resources to the fragment's runCommands. Other
 * ids leave the click unhandled.
 */
package z5;

import android.view.View;

import com.landania.sta.fragments.root.PowerManagerFragment;
import com.pridalio.sta.R;

/**
 * Merged power-menu row listeners. Case 1: the shutdown row powers the device off, through PowerManagerFragment.runCommands.
 */
public final class ShutdownClickListener implements View.OnClickListener {
    public final int id;
    public final PowerManagerFragment fragment;

    public ShutdownClickListener(int id, PowerManagerFragment fragment) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 1:
                fragment.runCommands(new String[]{"reboot -p"}, R.string.ad_msg_shutdown, R.string.RM_powerManager_shuttingDown);
                break;
            default:
                break;
        }
    }
}
