/*
 * Menu listener keyed by construction id. For id 5 owner must be a NetDevicesManagerActivity, and
 * the listener handles its refresh item by reloading the data and then redrawing the list.
 */
package observers;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.pridalio.sta.R;
import com.pridalio.sta.system.NetDevicesManagerActivity;

/**
 * Merged menu listeners; case 5: the network-devices menu (refresh reads ifconfig again).
 */
public final class NetDevicesMenuListener implements Toolbar.OnMenuItemClickListener {
    public final int id;
    public final Object owner;

    public NetDevicesMenuListener(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (id) {
            case 5: {
                NetDevicesManagerActivity activity = (NetDevicesManagerActivity) owner;
                if (item.getItemId() == R.id.refresh) {
                    // The reload comes before the notify, so the list redraws from the new data.
                    activity.ifConfigManager().load(null);
                    // The devices list must already have an adapter, since getAdapter() would be
                    // null otherwise.
                    activity.devicesList().getAdapter().notifyDataSetChanged();
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }
}
