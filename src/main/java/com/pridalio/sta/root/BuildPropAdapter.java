package com.pridalio.sta.root;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.MainActivity;
import com.pridalio.sta.R;

/**
 * Lists the worker's properties, one row per key with its value below. The rows read the worker's
 * lists directly, so every change to them must be followed by a notify on this adapter.
 */
class BuildPropAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final BuildPropEditorActivity activity;

    BuildPropAdapter(BuildPropEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return MainActivity.worker.getProperties().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = activity.getLayoutInflater().inflate(R.layout.item_rv_build_prop, parent, false);
        activity.theme.applyTextViewColors((AppCompatTextView) row.findViewById(R.id.item_rv_build_prop_tv_key),
                (AppCompatTextView) row.findViewById(R.id.item_rv_build_prop_tv_value));
        return new RecyclerView.ViewHolder(row) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppCompatTextView key = holder.itemView.findViewById(R.id.item_rv_build_prop_tv_key);
        AppCompatTextView value = holder.itemView.findViewById(R.id.item_rv_build_prop_tv_value);
        key.setText(MainActivity.worker.getProperties().get(position));
        // Comment lines have no value, so their second line stays empty.
        value.setText(MainActivity.worker.getValues().get(position));
        holder.itemView.setOnClickListener(new PropEditClickListener(this, holder, key, value));
    }
}
