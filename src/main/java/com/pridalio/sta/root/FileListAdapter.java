/*
 * Shows the fragment's files as one text row per file name. It reads fragment.files on every call,
 * so reloading that list and calling notifyDataSetChanged is enough to refresh the view.
 */
package com.pridalio.sta.root;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;

import java.io.File;

class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final ScriptManagerFragment fragment;

    FileListAdapter(ScriptManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return fragment.files.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScriptViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_default, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only while the root of item_rv_default is a TextView.
        TextView tv = (TextView) holder.itemView;
        tv.setText(fragment.files.get(position).getName());
        // The tag keeps a copy of the shown file name on the view.
        tv.setTag(tv.getText().toString());
        // A new click listener is made on each bind and is given the holder, not the position.
        tv.setOnClickListener(new CommandDialogListener(this, holder));
    }
}
