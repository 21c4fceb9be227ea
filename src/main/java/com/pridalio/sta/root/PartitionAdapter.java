/*
 * Binds the static PartitionsManagerActivity.partitionFiles list to a RecyclerView. Each row is a
 * themed TextView showing one file's path, and its clicks go to a PartitionDetailsClickListener
 * given this adapter, the position and that file.
 */
package com.pridalio.sta.root;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;

import java.io.File;

class PartitionAdapter extends RecyclerView.Adapter
{
	
	final AdapterSetter parent;
	
	PartitionAdapter(final AdapterSetter parent)
	{
		this.parent = parent;
	}

	@Override
	public int getItemCount()
	{
		return PartitionsManagerActivity.partitionFiles.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int p2)
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_default, parent, false);
		// this.parent is the AdapterSetter field, not the ViewGroup parameter of the same name.
		// This cast and the one in onBindViewHolder need the layout's root view to be a TextView.
		this.parent.outer.activity.theme.applyTextViewColors((TextView)v);
		return new ItemViewHolder(this, v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder p1, int p2)
	{
		File f = PartitionsManagerActivity.partitionFiles.get(p2);
		TextView v = (TextView)p1.itemView;
		// The listener is set on every bind, since a recycled row would otherwise keep an old
		// position's listener.
		v.setOnClickListener(new PartitionDetailsClickListener(this, p2, f));
		v.setText(f.toString());
	}

	
	
}
