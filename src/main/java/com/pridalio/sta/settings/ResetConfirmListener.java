package com.pridalio.sta.settings;

import android.content.DialogInterface;

import com.pridalio.sta.tools.FileUtils;

import unnamed.DoneDialog;

/**
 * On confirm, starts the security background task, deletes the temp dir, then shows DoneDialog with
 * the activity's fragment manager.
 */
class ResetConfirmListener implements DialogInterface.OnClickListener {

    final SettingsFragment fragment;

    ResetConfirmListener(SettingsFragment settingsFragment) {

        fragment = settingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        fragment.security.startBackgroundTask();
        fragment.fileHelper.deleteRecursive(FileUtils.tempDir);
        new DoneDialog().show(fragment.getActivity().getSupportFragmentManager(), null);
    }
}
