/*
 * Bare view holder for a partition row that keeps only its adapter; toString just delegates to the
 * superclass.
 */
package com.pridalio.sta.root;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class PartitionHolder extends RecyclerView.ViewHolder
	{
		final PartitionsAdapter owner;

		PartitionHolder(PartitionsAdapter adapter, View itemView)
		{
			super(itemView);
			owner = adapter;
		}

		@Override
		public String toString()
		{
			return super.toString();
		}
	}
