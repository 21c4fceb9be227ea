/*
 * Click listener for the power menu's safe-mode row. With id 1 it hands the fragment two commands:
 * the first persists the safe-mode property and the second kills system_server so the framework
 * restarts. Other ids ignore the click.
 */
package z5;

import android.view.View;

import com.landania.sta.fragments.root.PowerManagerFragment;
import com.pridalio.sta.R;

/**
 * Merged power-menu row listeners. Case 1: the safe-mode row sets the safe-mode flag and restarts the framework, through PowerManagerFragment.runCommands.
 */
public final class SafeModeRebootClickListener implements View.OnClickListener {
    public final int id;
    public final PowerManagerFragment fragment;

    public SafeModeRebootClickListener(int id, PowerManagerFragment fragment) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 1:
                // The setprop command comes first, so the flag is already stored when the
                // framework comes back up.
                fragment.runCommands(new String[]{"setprop persist.sys.safemode 1", "busybox killall system_server"}, R.string.ad_msg_rism, R.string.RM_powerManager_rebootingInSafeMode);
                break;
            default:
                break;
        }
    }
}
