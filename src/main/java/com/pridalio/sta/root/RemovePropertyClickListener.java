/*
 * Confirm handler that deletes the property at a fixed list position from the shared worker and
 * then tells the property list's adapter.
 */
package com.pridalio.sta.root;

import android.content.DialogInterface;

import com.pridalio.sta.MainActivity;

import java.util.Objects;

class RemovePropertyClickListener implements DialogInterface.OnClickListener {
    final PropEditClickListener owner;
    final int index;                                // Позиция вызванного свойства

    RemovePropertyClickListener(PropEditClickListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The property is removed from the worker before the adapter is notified, so the adapter
        // sees the new count when it rebinds.
        MainActivity.worker.removeProperty(index);           // Удалить свойство
        // requireNonNull throws if the list has no adapter. The next line reuses the same adapter
        // without a second check.
        Objects.requireNonNull(owner.adapter.activity.propList.getAdapter()).notifyItemRemoved(index);
        owner.adapter.activity.propList.getAdapter().notifyItemRangeChanged(index, MainActivity.worker.getProperties().size());
    }
}
