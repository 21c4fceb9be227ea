/*
 * Rows are read straight from task.apps, so the count and each bind reflect that list at the
 * moment RecyclerView asks. onCreateViewHolder inflates item_rv_app and attaches the shared
 * listener once per holder. onBindViewHolder then overwrites the tag and the three child views, so
 * no state from a recycled row survives.
 */
package com.pridalio.sta.system;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;

/**
 * Lists task.apps, one row per app with its icon, label, version and package name. A row click
 * opens the app's store page.
 */
class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final AppsManagerActivity.AppLoadTask task;
    /**
     * Shared by all rows; the package name stored in each row's tag tells it which app was clicked.
     */
    private View.OnClickListener storeClickListener = new AppStoreClickListener(this);

    AppsAdapter(AppsManagerActivity.AppLoadTask task) {
        this.task = task;
    }

    @Override
    public int getItemCount() {
        // Read directly from the task's list, so changing that list without notifying the adapter
        // leaves RecyclerView with a stale count.
        return task.apps.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the row itself; parent only supplies the
        // layout params.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_app, parent, false);
        item.setOnClickListener(storeClickListener);
        return new AppViewHolder(this, item);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppInfo app = task.apps.get(position);
        // Overwritten on every bind, so the shared click listener always reads the package of the
        // app now shown.
        holder.itemView.setTag(app.packageName);
        ((ImageView) holder.itemView.findViewById(R.id.item_rv_app_iv_icon)).setImageDrawable(app.icon);
        ((TextView) holder.itemView.findViewById(R.id.item_rv_app_tv_name)).setText(app.label);
        // Two lines: the version, followed by a space and the system label for system apps, then
        // the package name.
        TextView info = holder.itemView.findViewById(R.id.item_rv_app_tv_info);
        // System apps are marked after the version.
        info.setText(app.versionName + (app.isSystem ? " " + holder.itemView.getContext().getString(R.string.SU_AMA_system) : "") + "\n" + app.packageName);
    }
}
