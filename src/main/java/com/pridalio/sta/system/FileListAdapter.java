/*
 * Binds a FileManagerFragment's folder listing to RecyclerView rows. Each row's size text, icon,
 * transparency and click handlers depend on the kind of entry, the activity's static copy/move
 * flag and the fragment's selection state. The handlers are single instances created with the
 * adapter and shared by all rows. They find their item through tags set during binding: the File
 * on the icon, the path string on the row, and the position under R.id.position.
 */
package com.pridalio.sta.system;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;

import java.io.File;
import java.util.Objects;

import org.apache.commons.io.FilenameUtils;

/**
 * Binds fragment.pathItems to rows. The entry whose path is "..." is the parent-folder row and gets
 * its own handlers.
 */
class FileListAdapter extends RecyclerView.Adapter {

	private View.OnLongClickListener longClickListener = new FileLongClickListener(this);
	private View.OnClickListener
		copyModeClickListener = new FilePickListener(this),
		selectRowClickListener = new RowSelectionClickListener(this),
		openDirClickListener = new DirClickListener(this),
		parentDirClickListener = new ParentDirClickListener(this),
		apkPropertiesClickListener = new ApkPropertiesClickListener(this),
		selectIconClickListener = new SelectionClickListener(this);
	final FileManagerFragment fragment;

	// Picks the click handler for a file row by mode and extension
	private View.OnClickListener getClickListener(final String extension) {
		if (FileManagerActivity.isCopyMoveMode) return copyModeClickListener;
		else
			if (!fragment.selectionMode) switch (extension) {
				case "apk":
					return apkPropertiesClickListener;
			}
			return selectRowClickListener;
	}

	private void applyAlpha(final AppCompatImageView image,final int alpha) {
		// setImageAlpha exists only from API 16; older devices fall back to
		// ImageView.setAlpha(int), which takes the same 0 to 255 range.
		if (Build.VERSION.SDK_INT >= 16) image.setImageAlpha(alpha); else image.setAlpha(alpha);
	}

	FileListAdapter(final FileManagerFragment outer) {
		this.fragment = outer;
	}

	@Override
	public int getItemCount() {
		return fragment.pathItems.size();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
		final View item = fragment.getLayoutInflater().inflate(R.layout.item_rv_filemanager, parent, false);
		item.setBackgroundResource(fragment.theme.getSelectableItemBackground(fragment.getActivity()));
		final AppCompatTextView textName = item.findViewById(R.id.item_rv_filemanager_fileName);
		final AppCompatTextView textInfo = item.findViewById(R.id.item_rv_filemanager_fileSize);
		fragment.theme.applyTextViewColors(textName, textInfo);
		return new FileViewHolder(this, item);
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder view, final int index) {
		// While CopyProgressDialog.ready is set, which is while a paste runs, binding is skipped
		// and the row keeps whatever it last showed.
		if(!CopyProgressDialog.ready) {
			final File checkItem = fragment.pathItems.get(index);
			final LinearLayout layout = (LinearLayout) view.itemView;
			boolean flag = fragment.selectedFiles.contains(checkItem);
			// Both branches are needed because rows are recycled: a row that was highlighted for a
			// selected file must get its normal background back when it is rebound to another
			// file.
			if (fragment.selectionMode && flag) layout.setBackgroundColor(Color.parseColor("#C5CAE9"));
		else layout.setBackgroundResource(fragment.theme.getSelectableItemBackground(fragment.getActivity()));
		final AppCompatImageView image = layout.findViewById(R.id.filemanager_file_sample_iv_icon);
		image.setTag(checkItem);
		layout.setTag(checkItem.toString());
		if (!FileManagerActivity.isCopyMoveMode) {
			layout.setTag(R.id.position, index);
			layout.setOnLongClickListener(longClickListener);
		}
		((AppCompatTextView) layout.findViewById(R.id.item_rv_filemanager_fileName)).setText(checkItem.getName());
		final AppCompatTextView textInfo = layout.findViewById(R.id.item_rv_filemanager_fileSize);
		if (!checkItem.toString().equals("...")) {
		image.setOnClickListener(selectIconClickListener);
		int alpha;
		// Hidden entries are drawn at 180 of 255, about 70 percent opacity; all others are fully
		// opaque.
		if (checkItem.isHidden()) alpha = 180;
		else alpha = 255;
		if (fragment.isFileEntry(checkItem)) {
		final String extension = FilenameUtils.getExtension(checkItem.toString()).toLowerCase();
		// In long format the size comes from the scanner's entry, looked up by the file's name,
		// rather than from the storage helper.
		if (fragment.scanner.isLongFormat()) textInfo.setText(fragment.storage.formatSize(fragment.scanner.findEntry(checkItem.getName()).getSize()));
		else textInfo.setText(fragment.storage.getFormattedSize(checkItem));
		image.setImageDrawable(fragment.getIconForExtension(extension));
		layout.setOnClickListener(getClickListener(extension));
			}
		else if (fragment.isFolderEntry(checkItem)) {
		textInfo.setText("");
		layout.setOnClickListener(openDirClickListener);
		image.setImageDrawable(((FragmentActivity) Objects.requireNonNull(fragment.getActivity())).getResources().getDrawable(R.drawable.filemanager_dir));
		applyAlpha(image, alpha);
			}
		applyAlpha(image, alpha);
			}
	else {
		textInfo.setText("");
		image.setImageDrawable(((FragmentActivity) Objects.requireNonNull(fragment.getActivity())).getResources().getDrawable(R.drawable.filemanager_dir));
		applyAlpha(image, 255);
		// Clearing the icon and long-press handlers matters because the recycled view may still
		// carry the handlers of a file row.
		image.setOnClickListener(null);
		layout.setOnLongClickListener(null);
		layout.setOnClickListener(parentDirClickListener);
			}
		}
	}
}
