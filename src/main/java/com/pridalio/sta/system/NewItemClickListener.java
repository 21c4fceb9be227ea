/*
 * Opens a dialog that creates a new folder or file at a path the user types, prefilled with the
 * current folder plus newItem.
 */
package com.pridalio.sta.system;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.pridalio.sta.R;

class NewItemClickListener implements View.OnClickListener {
	
	final FileManagerFragment fragment;
	
	NewItemClickListener(final FileManagerFragment fileManagerfragment) {
		this.fragment = fileManagerfragment;
	}
	
	/**
	 * Called after the new item was appended to fragment.pathItems, so it sits at the last index.
	 */
	final void notifyItemsInserted() {
		// Example: with five items after the append, position 4 is reported as inserted.
		fragment.list.getAdapter().notifyItemInserted(fragment.pathItems.size() - 1);
	}
	
	@Override
	public void onClick(final View p1) {
		final EditText input = new EditText(fragment.getActivity());
		input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		builder.setTitle(R.string.ad_t_what_to_create);
		builder.setView(input);
		builder.setPositiveButton(R.string.SU_FMA_b_dir, new CreateFolderListener(this, input));
		builder.setNegativeButton(R.string.SU_FMA_b_file, new CreateFileListener(this, input));
		builder.setNeutralButton(R.string.cancel, null);
		final AlertDialog newItemDialog = builder.create();
		newItemDialog.show();
		// The buttons are fetched after show() because AlertDialog creates them only then; the
		// watcher receives both so it can act on them as the text changes.
		final Button b1 = newItemDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		final Button b2 = newItemDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		input.addTextChangedListener(new PathInputWatcher(this, b1, b2));
		// The watcher is attached first, so it also sees this prefilled text. Example: /sdcard
		// gives /sdcard/newItem; at the root path newItem is appended without another slash.
		input.setText(!fragment.currentDir.toString().equals(fragment.paths.slash) ? 
		fragment.currentDir.toString().concat("/newItem") : fragment.currentDir.toString().concat("newItem"));
	}
}
