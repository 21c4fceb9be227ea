package com.pridalio.sta.root;

import android.content.DialogInterface;

import com.pridalio.sta.R;

class BuildPropRestoreListener implements DialogInterface.OnClickListener
{

	final BuildPropEditorActivity activity;
	
	BuildPropRestoreListener(BuildPropEditorActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * The button index is not checked, so any button this is attached to starts BuildPropReadTask
	 * under a working dialog.
	 */
	@Override
	public void onClick(DialogInterface p1, int p2)
	{
		activity.dialogs.showWorkingDialog(activity, activity.getString(R.string.preservation), new BuildPropReadTask(this));
	}

}
