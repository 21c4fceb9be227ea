package com.pridalio.sta.root;

import android.content.DialogInterface;
import android.widget.EditText;

class ImageBackupConfirmListener implements DialogInterface.OnClickListener
	{
		final ImagePathDialogListener owner;
		final EditText input;

		ImageBackupConfirmListener(ImagePathDialogListener listener, EditText text)
		{
			owner = listener;
			input = text;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// The partition file is the source and the typed path is the destination.
			owner.partitionClick.owner.activity.util.copyFile(
					owner.partitionClick.file.toString(), input.getText().toString());
		}
	}
