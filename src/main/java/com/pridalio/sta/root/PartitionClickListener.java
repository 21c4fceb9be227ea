/*
 * Each partition row gets its own listener holding that row's File. A click opens a chooser whose
 * item order, flash then create backup, is what ImagePathDialogListener switches on.
 */
package com.pridalio.sta.root;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pridalio.sta.R;

import java.io.File;

class PartitionClickListener implements View.OnClickListener
	{
		final PartitionsAdapter owner;
		final File file;

		PartitionClickListener(PartitionsAdapter adapter, File file)
		{
			owner = adapter;
			this.file = file;
		}

		@Override
		public void onClick(View view)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
			builder.setTitle(R.string.ad_t_choose_command);
			// Cancel has no listener, so only item picks reach ImagePathDialogListener.
			builder.setNegativeButton(android.R.string.cancel, null);
			builder.setItems(new String[]
				{
					owner.activity.getString(R.string.flash),
					owner.activity.getString(R.string.create_backup)
				}, new ImagePathDialogListener(this));

			builder.show();
		}
	}
