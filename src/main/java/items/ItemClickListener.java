/*
 * Dispatches a row click by id; only id 2 does anything, flipping the row's status switch.
 */
package items;

import android.view.View;

import com.pridalio.sta.databinding.DeviceItemBinding;

import common.DeviceViewHolder;

/**
 * Merged row-click listeners; case 2: a network-devices row flips its status switch.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final DeviceViewHolder<?> holder;
    public final int id;
    public final Object owner;

    public ItemClickListener(DeviceViewHolder<?> holder, int id, Object owner) {
        this.holder = holder;
        this.id = id;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 2:
                ((DeviceItemBinding) holder.binding).deviceStatus.toggle();
                break;
            default:
                break;
        }
    }
}
