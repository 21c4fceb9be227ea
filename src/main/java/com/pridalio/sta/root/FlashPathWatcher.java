/*
 * Validates the image path typed into the Flash dialog on every text change. It marks the input
 * layout with an error and disables the Flash button unless the path names an existing regular
 * file whose extension is img.
 */
package com.pridalio.sta.root;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;

import java.io.File;

class FlashPathWatcher implements TextWatcher
	{
		final ImagePathDialogListener owner;
		final com.google.android.material.textfield.TextInputLayout layout;
		final AlertDialog dialog;

		FlashPathWatcher(ImagePathDialogListener listener, com.google.android.material.textfield.TextInputLayout layout, AlertDialog dialog)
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
			File file = new File(s.toString());
			String extension = MimeTypeMap.getFileExtensionFromUrl(file.toString());
			
			boolean notExists = !file.exists();
			boolean notAFile = !file.isFile();
			boolean hasError = notExists | notAFile;
			
			// The non-short-circuit | evaluates every check, and the extension test is
			// case-sensitive. An existing file /sdcard/boot.img passes, while /sdcard/boot.IMG, a
			// missing file, or a directory named x.img all fail.
			if (!extension.equals("img") | hasError)
			{
				layout.setErrorEnabled(true);
				layout.setError(owner.partitionClick.owner.activity.getString(R.string.chooseAnotherPath));
				// The Flash button stays disabled while
				// the path is invalid.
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
