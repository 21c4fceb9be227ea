package com.pridalio.sta.root;

import android.content.DialogInterface;

import com.pridalio.sta.R;

class BuildPropBackupListener implements DialogInterface.OnClickListener
	{
		final BuildPropEditorActivity activity;

		BuildPropBackupListener(BuildPropEditorActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// The write runs as the working dialog's task, and BuildPropWriteTask dismisses the
			// dialog when it finishes.
			activity.dialogs.showWorkingDialog(activity, activity.getString(R.string.preservation), new BuildPropWriteTask(this));
		}
	}
