/*
 * Opens the partition details activity for one row, passing the partition's directory path and its
 * display name as string extras.
 */
package com.pridalio.sta.root;

import android.content.Intent;
import android.view.View;

import java.io.File;

class PartitionDetailsClickListener implements View.OnClickListener
{
	
	final PartitionAdapter adapter;
	/**
	 * Captured when the listener is built and not re-read on click, so it must still index the
	 * same partition in both lists.
	 */
	final int position;
	final File file;
	
	
	PartitionDetailsClickListener(final PartitionAdapter adapter, final int _position, final File _file)
	{
		this.adapter = adapter;
		this.position = _position;
		this.file = _file;
	}
	
	@Override
	public void onClick(View p1)
	{
		Intent intent = new Intent(this.adapter.parent.outer.activity, PartitionManagerPartitionDetailsActivity.class);
		// The position indexes partitionDirs while the title comes from partitionFiles, so both
		// lists must hold the same partitions in the same order.
		intent.putExtra("pathToCurrentPartDir", this.adapter.parent.outer.activity.partitionDirs.get(this.position).toString());
		// Becomes the toolbar title of the details screen.
		intent.putExtra("currentPartName", this.file.toString());
		this.adapter.parent.outer.activity.startActivity(intent);					
	}
	
}
