/*
 * Holds one log row view for LogsAdapter and keeps the adapter; toString only defers to the
 * superclass.
 */
package com.pridalio.sta.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class LogViewHolder extends RecyclerView.ViewHolder {

    final LogsAdapter adapter;

    LogViewHolder(LogsAdapter logsAdapter, View item) {

        super(item);
        adapter = logsAdapter;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
