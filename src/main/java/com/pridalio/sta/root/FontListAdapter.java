/*
 * Lists the font files in the activity's fontFiles list, drawing each row in its own typeface.
 * Tapping a row opens FileOptionsListener. The recyclerView field lets the rename step notify this
 * adapter after it replaces an entry in fontFiles.
 */
package com.pridalio.sta.root;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;

import java.io.File;

class FontListAdapter extends RecyclerView.Adapter {
    final FontManagerActivity activity;
    final RecyclerView recyclerView;

    FontListAdapter(FontManagerActivity fontManagerActivity, RecyclerView recyclerView) {
        this.activity = fontManagerActivity;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView rv = (TextView) this.activity.getLayoutInflater().inflate(R.layout.item_rv_default, parent, false);
        this.activity.theme.applyTextViewColors(rv);
        return new FontViewHolder(this, rv);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tv = (TextView) holder.itemView;
        File file = (File) this.activity.fontFiles.get(position);
        // The typeface is loaded from the file again on every bind.
        tv.setTypeface(Typeface.createFromFile(file));
        // replace removes every ".ttf" in the name, so "Roboto.ttf" shows as "Roboto" while
        // "Roboto.otf" stays unchanged.
        tv.setText(file.getName().replace(".ttf", ""));
        // The tag holds the whole file name, so .otf and .ttc fonts keep their own extension.
        tv.setTag(file.getName());
        // The holder is passed instead of the position, so a later rename reads the row's position
        // at that moment.
        tv.setOnClickListener(new FileOptionsListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return this.activity.fontFiles.size();
    }
}
