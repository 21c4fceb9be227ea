/*
 * Runs a fixed root command for a power-menu row chosen by id, handing it to the fragment together
 * with two string resources.
 */
package f8;

import android.view.View;

import com.landania.sta.fragments.root.PowerManagerFragment;
import com.pridalio.sta.R;

/**
 * Merged power-menu row listeners. Case 0: the hot-reboot row restarts the framework, through PowerManagerFragment.runCommands.
 */
public final class HotRebootClickListener implements View.OnClickListener {
    public final int id;
    public final PowerManagerFragment fragment;

    public HotRebootClickListener(int id, PowerManagerFragment fragment) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 0:
                // The command goes as a one-item array; other ids do nothing.
                fragment.runCommands(new String[]{"busybox killall system_server"}, R.string.ad_msg_rihm, R.string.RM_powerManager_hotRebooting);
                break;
            default:
                break;
        }
    }
}
