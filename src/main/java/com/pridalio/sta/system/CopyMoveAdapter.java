/*
 * Shows the pending copy/move selections from FileManagerActivity.copyMoveItems as rows in the
 * navigation drawer, each with a title, an icon and paste and clear buttons. The activity's static
 * list is read directly, so the rows follow whatever pairs addCopyMovePair queued once the adapter
 * is notified. Every bind tags both buttons with the row position, so the shared listeners can
 * tell which queued pair was clicked.
 */
package com.pridalio.sta.system;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

class CopyMoveAdapter extends RecyclerView.Adapter {
	
	final FileManagerActivity outer;
	final RecyclerView recyclerView;
	/**
	 * One listener of each kind is created per adapter and reused on every row, which is why the
	 * row position travels in the button tag rather than in the listener.
	 */
	private View.OnClickListener pasteClickListener = new PasteClickListener(this),
	clearClickListener = new RemoveFileClickListener(this);
	
	CopyMoveAdapter(final FileManagerActivity outer, final RecyclerView recyclerView) {
		this.outer = outer;
		this.recyclerView = recyclerView;
	}

	@Override
	public int getItemCount() {
		return FileManagerActivity.copyMoveItems.size();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
		// Theme colors, button styling and click listeners are applied once here when the row is
		// inflated; onBindViewHolder only refreshes the data for each position.
		final View holder = outer.getLayoutInflater().inflate(R.layout.item_rv_filemanager_cmp, parent, false);
		outer.theme.applyTextViewColors((TextView) holder.findViewById(R.id.item_rv_filemanager_cmp_tv_description));
		Button b2 = (Button) holder.findViewById(R.id.item_rv_filemanager_cmp_b_clear);
		Button b1 = (Button) holder.findViewById(R.id.item_rv_filemanager_cmp_b_paste);
		b2.setOnClickListener(clearClickListener);
		b1.setOnClickListener(pasteClickListener);
		outer.theme.styleButtons(new Button[]{b2, b1});
		return new CopyMoveViewHolder(this, holder);
	}
	
	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
		// Index 0 holds the folders and index 1 the files, as built by addCopyMovePair.
		final ArrayList<ArrayList<File>> fileListItem = FileManagerActivity.copyMoveItems.get(position);
		final ArrayList<File> folders = fileListItem.get(0);
		final ArrayList<File> files = fileListItem.get(1);
		final View mainLayout = holder.itemView;
		final TextView title = (TextView) mainLayout.findViewById(R.id.item_rv_filemanager_cmp_tv_description);
		((Button) mainLayout.findViewById(R.id.item_rv_filemanager_cmp_b_clear)).setTag(position);
		((Button) mainLayout.findViewById(R.id.item_rv_filemanager_cmp_b_paste)).setTag(position);
		final ImageView iconView = (ImageView) mainLayout.findViewById(R.id.item_rv_filemanager_cmp_iv_icon);
		// Folder icon for queued folders, type icon for a single file, generic file icon otherwise
		final Drawable icon;
		// The title is the one name when there is exactly one folder, or no folder and exactly one
		// file; otherwise it is the selection title.
		title.setText(R.string.SU_FMA_cmp_selection);
		// Examples: two folders and three files give the selection title with the folder icon; one
		// folder and five files give that folder's name with the folder icon; no folders and two
		// files give the selection title with the generic file icon.
		if (folders.size() != 0) {
			if (folders.size() == 1) title.setText(folders.get(0).getName());
			icon = outer.theme.getDrawableCompat(outer, R.drawable.filemanager_dir);
		} else if (files.size() == 1) {
			title.setText(files.get(0).getName());
			// A single file's icon comes from the page now shown in the pager, matched on the
			// extension of its full path, so notes.txt gives txt.
			icon = outer.currentPage().getIconForExtension(FilenameUtils.getExtension(files.get(0).toString()));
		} else {
			icon = outer.theme.getDrawableCompat(outer, R.drawable.filemanager_file);
		}
		iconView.setImageDrawable(icon);
		}
	}
