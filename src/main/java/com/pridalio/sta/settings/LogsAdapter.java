/*
 * Binds each file in the activity's logFiles list to a themed text row that shows the file's name.
 * The item count is the list's size at the time it is asked.
 */
package com.pridalio.sta.settings;

import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;

class LogsAdapter extends RecyclerView.Adapter {

    final LogsActivity activity;

    LogsAdapter(LogsActivity logsActivity) {

        activity = logsActivity;
    }

    @Override

    public int getItemCount() {
        return activity.logFiles.size();
    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        AppCompatTextView logName = (AppCompatTextView) activity.getLayoutInflater().inflate(R.layout.item_rv_default, viewGroup, false);
        activity.theme.applyTextViewColors(logName);
        return new LogViewHolder(this, logName);
    }

    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppCompatTextView logName = (AppCompatTextView) holder.itemView;
        logName.setText(activity.logFiles.get(position).getName());
        // A new listener is made at each bind, so the position it captures matches the item now
        // shown in this row.
        logName.setOnClickListener(new LogClickListener(this, position));
    }
}
