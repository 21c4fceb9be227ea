package com.pridalio.sta.root;

import com.pridalio.sta.MainActivity;

/**
 * The working dialog is closed only after restoreBackup() returns.
 */
class BuildPropReadTask implements Runnable
	{
		final BuildPropRestoreListener owner;

		BuildPropReadTask(BuildPropRestoreListener listener)
		{
			owner = listener;
		}

		@Override
		public void run()
		{
			MainActivity.worker.restoreBackup();
			owner.activity.dialogs.workingDialog.dismiss();
		}
	}
