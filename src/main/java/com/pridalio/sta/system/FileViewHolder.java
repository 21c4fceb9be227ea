/*
 * Holds one file list row view with a back reference to its FileListAdapter; toString only defers
 * to the base ViewHolder.
 */
package com.pridalio.sta.system;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class FileViewHolder extends RecyclerView.ViewHolder {
	final FileListAdapter parent;
	
	FileViewHolder(final FileListAdapter parent, final View itemView) {
		super(itemView);
		this.parent = parent;
	}
	
	@NonNull
	@Override
	public String toString() {
		return super.toString();
	}
}
