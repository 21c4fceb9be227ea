/*
 * Click listener for one power-menu row. When built with id 1, it passes the single plain reboot
 * command and two string resources to the fragment's runCommands. Any other id makes the click do
 * nothing.
 */
package z5;

import android.view.View;

import com.landania.sta.fragments.root.PowerManagerFragment;
import com.pridalio.sta.R;

/**
 * Merged power-menu row listeners. Case 1: the reboot row restarts the device, through PowerManagerFragment.runCommands.
 */
public final class RebootClickListener implements View.OnClickListener {
    public final int id;
    public final PowerManagerFragment fragment;

    public RebootClickListener(int id, PowerManagerFragment fragment) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 1:
                fragment.runCommands(new String[]{"reboot"}, R.string.ad_msg_reboot, R.string.RM_powerManager_rebooting);
                break;
            default:
                break;
        }
    }
}
