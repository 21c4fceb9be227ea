/*
 * Handles the command picked in the partition chooser: index 0 opens a Flash dialog and index 1 a
 * Create backup dialog. Each dialog has a path field whose watcher enables the positive button
 * only for a valid path. Both prefill the field with a path on /sdcard named after the partition.
 */
package com.pridalio.sta.root;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;

class ImagePathDialogListener implements DialogInterface.OnClickListener
	{
		final PartitionClickListener partitionClick;

		ImagePathDialogListener(PartitionClickListener listener)
		{
			partitionClick = listener;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			EditText edittext;
			// which is the item index, in the order PartitionClickListener lists the items: flash
			// first, then create backup.
			switch (which)
			{
				case 0:
					TextInputLayout pathLayout0 = (TextInputLayout) partitionClick.owner.activity.theme.createEditTextLayout(partitionClick.owner.activity);
					pathLayout0.setHint(partitionClick.owner.activity.getString(R.string.pathToFile));
					edittext = (EditText) pathLayout0.findViewById(R.id.til_with_et_et);

					AlertDialog.Builder builder1 = new AlertDialog.Builder(partitionClick.owner.activity);
					builder1.setTitle(R.string.ad_t_attention);
					builder1.setView(pathLayout0);
					builder1.setNegativeButton(android.R.string.cancel, null);
					builder1.setPositiveButton(R.string.flash, new FlashConfirmListener(this, edittext));

					AlertDialog dialog1 = builder1.create();
					// The dialog is shown before the watcher is attached, because
					// AlertDialog.getButton, which the watcher calls, returns null until the
					// dialog has been shown.
					dialog1.show();

					edittext.addTextChangedListener(new FlashPathWatcher(this, pathLayout0, dialog1));
					// The text is set after the watcher is added so the prefilled path is
					// validated at once. For a partition file named boot, the path is
					// /sdcard/boot.img.
					edittext.setText(new StringBuilder().append("/sdcard/").append(partitionClick.file.getName()).append('.').append("img").toString());
					break;
					
				case 1:
					TextInputLayout pathLayout = (TextInputLayout) partitionClick.owner.activity.theme.createEditTextLayout(partitionClick.owner.activity);
					pathLayout.setHint(partitionClick.owner.activity.getString(R.string.path));
					edittext = (EditText) pathLayout.findViewById(R.id.til_with_et_et);

					AlertDialog.Builder builder2 = new AlertDialog.Builder(partitionClick.owner.activity);
					builder2.setTitle(R.string.create_backup);
					builder2.setView(pathLayout);
					builder2.setNegativeButton(android.R.string.cancel, null);
					builder2.setPositiveButton(R.string.create, new ImageBackupConfirmListener(this, edittext));

					AlertDialog dialog2 = builder2.create();
					dialog2.show();

					edittext.addTextChangedListener(new BackupPathWatcher(this, pathLayout, dialog2));
					edittext.setText(new StringBuilder().append("/sdcard/").append(partitionClick.file.getName()).append('.').append("img").toString());
					break;
			}
		}
	}
