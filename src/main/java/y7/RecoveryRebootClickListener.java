/*
 * Click listener for one power-menu row, chosen by the id passed in. Only id 2 acts: it hands the
 * recovery reboot command and two string resources to the fragment's runCommands. Every other id
 * does nothing.
 */
package y7;

import android.view.View;

import com.landania.sta.fragments.root.PowerManagerFragment;
import com.pridalio.sta.R;

/**
 * Merged power-menu row listeners. Case 2: the recovery row reboots into recovery, through PowerManagerFragment.runCommands.
 */
public final class RecoveryRebootClickListener implements View.OnClickListener {
    public final int id;
    public final PowerManagerFragment fragment;

    public RecoveryRebootClickListener(int id, PowerManagerFragment fragment) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 2:
                fragment.runCommands(new String[]{"reboot recovery"}, R.string.ad_msg_rir, R.string.RM_powerManager_rebootingInRecavery);
                break;
            default:
                break;
        }
    }
}
