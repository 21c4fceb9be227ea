/*
 * Validates the backup destination typed into the Create backup dialog on every text change. It
 * shows an error on the input layout and disables the dialog's positive button when the path is
 * unusable. The path is accepted only when no file exists there yet and its parent directory
 * exists.
 */
package com.pridalio.sta.root;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;

import java.io.File;

class BackupPathWatcher implements TextWatcher
	{
		final ImagePathDialogListener owner;
		final com.google.android.material.textfield.TextInputLayout layout;
		final AlertDialog dialog;

		BackupPathWatcher(ImagePathDialogListener listener, com.google.android.material.textfield.TextInputLayout layout, AlertDialog dialog)
		{
			owner = listener;
			this.layout = layout;
			this.dialog = dialog;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			boolean hasError = true;

			if (s != null)
			{
				File file = new File(s.toString());
				boolean exists = file.exists();
				// A path without a parent directory cannot be used as a backup target.
				File parent = file.getParent() != null ? new File(file.getParent()) : null;
				// From here, exists means "error". For example, /sdcard/boot.img with no such file
				// and an existing /sdcard gives false. An existing file, a bare name like boot.img
				// with no parent, or a missing parent directory each give true.
				exists |= parent == null || !parent.exists();

				hasError = exists;
			}

			if (hasError)
			{
				layout.setErrorEnabled(true);
				layout.setError(owner.partitionClick.owner.activity.getString(R.string.chooseAnotherPath));
				// The Create button is blocked while
				// the path is unusable.
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
			}
			else
			{
				layout.setErrorEnabled(false);
				layout.setError(null);
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
			}
		}

		@Override
		public void afterTextChanged(Editable s)
		{
		}
	}
