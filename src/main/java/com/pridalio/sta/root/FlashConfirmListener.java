package com.pridalio.sta.root;

import android.content.DialogInterface;
import android.widget.EditText;

class FlashConfirmListener implements DialogInterface.OnClickListener
	{
		final ImagePathDialogListener owner;
		final EditText input;

		FlashConfirmListener(ImagePathDialogListener listener, EditText text)
		{
			owner = listener;
			input = text;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// The typed path is the source and the partition file is the destination. This is the
			// reverse of ImageBackupConfirmListener.
			owner.partitionClick.owner.activity.util.copyFile(input.getText().toString(), owner.partitionClick.file.toString());
		}
	}
