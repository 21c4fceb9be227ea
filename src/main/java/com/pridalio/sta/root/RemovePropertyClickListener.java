package com.pridalio.sta.root;

import android.content.DialogInterface;

import com.pridalio.sta.MainActivity;

import java.util.Objects;

class RemovePropertyClickListener implements DialogInterface.OnClickListener {
    final PropEditClickListener _this;
    final int index;                                // Позиция вызванного свойства

    RemovePropertyClickListener(PropEditClickListener pl, int i) {
        _this = pl;
        index = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.worker.removeProperty(index);           // Удалить свойство
        Objects.requireNonNull(_this.adapter.activity.propList.getAdapter()).notifyItemRemoved(index);
        _this.adapter.activity.propList.getAdapter().notifyItemRangeChanged(index, MainActivity.worker.getProperties().size());
    }
}
