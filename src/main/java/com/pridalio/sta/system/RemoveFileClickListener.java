package com.pridalio.sta.system;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Removes one entry from the shared copy/move list. The clicked view's tag must be an Integer
 * holding the row position.
 */
class RemoveFileClickListener implements View.OnClickListener {
    final CopyMoveAdapter host;
    RemoveFileClickListener(CopyMoveAdapter host) {
        this.host=host;
    }

    @Override
    public void onClick(View v) {
        int file_id=(Integer)v.getTag();//Get file's id
        FileManagerActivity.copyMoveItems.remove(file_id);//And remove on file_id position
        RecyclerView.Adapter adapter=host.recyclerView.getAdapter();//Get RecyclerView adapter
        // The removed row is notified first, then the range from that position to the new list
        // size, so later rows re-bind at shifted positions.
        adapter.notifyItemRemoved(file_id);//Notify adapter about this row
        adapter.notifyItemRangeChanged(file_id, FileManagerActivity.copyMoveItems.size());//Notify adapter about the following rows
    }
}
