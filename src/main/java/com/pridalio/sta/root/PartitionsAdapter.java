/*
 * Lists the files in the static PartitionsManagerActivity.partitionFiles, showing each file's name
 * in a themed TextView row.
 */
package com.pridalio.sta.root;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;

import java.io.File;

class PartitionsAdapter extends RecyclerView.Adapter<PartitionHolder>
	{
		final PartitionsManagerActivity activity;

		PartitionsAdapter(PartitionsManagerActivity activity)
		{
			this.activity = activity;
		}

        @Override
		public int getItemCount()
		{
			return PartitionsManagerActivity.partitionFiles.size();
		}

		@Override
		public PartitionHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// The item layout's root must be a TextView, because onBindViewHolder casts the
			// holder's itemView back to one.
			TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_default, parent, false);
			activity.theme.applyTextViewColors(view);
			return new PartitionHolder(this, view);
		}

		@Override
		public void onBindViewHolder(PartitionHolder holder, int position)
		{
			File file = (File) PartitionsManagerActivity.partitionFiles.get(position);
			TextView view = (TextView) holder.itemView;
			view.setText(file.getName());
			// A fresh listener on every bind replaces the previous one, so a recycled row always
			// acts on the file it currently shows.
			view.setOnClickListener(new PartitionClickListener(this, file));
		}
	}
