/*
 * Wraps one partition-list row view and keeps the adapter that created it in parentAdapter.
 */
package com.pridalio.sta.root;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ItemViewHolder extends RecyclerView.ViewHolder
{

	final PartitionAdapter parentAdapter;

	ItemViewHolder(final PartitionAdapter adapter, final View parentView)
	{
		super(parentView);
		this.parentAdapter = adapter;
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
