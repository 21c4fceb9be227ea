package com.pridalio.sta.root;

import com.pridalio.sta.MainActivity;

	/**
	 * The working dialog is closed only after createBackup() returns.
	 */
	class BuildPropWriteTask implements Runnable
	{
		final BuildPropBackupListener owner;

		BuildPropWriteTask(BuildPropBackupListener listener)
		{
			owner = listener;
		}

		@Override
		public void run()
		{
			MainActivity.worker.createBackup();
			owner.activity.dialogs.workingDialog.dismiss();
		}
	}
