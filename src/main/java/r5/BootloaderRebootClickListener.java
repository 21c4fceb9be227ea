/*
 * Click handler for a power-menu row, chosen by id. Only id 2 acts: it passes the bootloader
 * reboot command and two string resources to PowerManagerFragment.runCommands.
 */
package r5;

import android.view.View;

import com.landania.sta.fragments.root.PowerManagerFragment;
import com.pridalio.sta.R;

/**
 * Merged power-menu row listeners. Case 2: the bootloader row reboots into the bootloader, through PowerManagerFragment.runCommands.
 */
public final class BootloaderRebootClickListener implements View.OnClickListener {
    public final int id;
    public final PowerManagerFragment fragment;

    public BootloaderRebootClickListener(int id, PowerManagerFragment fragment) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 2:
                fragment.runCommands(new String[]{"reboot bootloader"}, R.string.ad_msg_rib, R.string.RM_powerManager_rebootingInBootloader);
                break;
            // Any other id does nothing.
            default:
                break;
        }
    }
}
