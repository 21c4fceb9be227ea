/*
 * Runs the shared worker's save, then dismisses the working dialog only after save returns, so the
 * dialog stays up for the whole save.
 */
package com.pridalio.sta.root;

import com.pridalio.sta.MainActivity;

class BuildPropSaveTask implements Runnable
	{
		final BuildPropEditorActivity activity;

		BuildPropSaveTask(BuildPropEditorActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void run()
		{
			MainActivity.worker.save();
			activity.dialogs.workingDialog.dismiss();
		}
	}
