package com.pridalio.sta.settings;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.pridalio.sta.tools.FileUtils;

import java.io.File;

/**
 * On confirm, bumps a stored counter, deletes the preferences file, rebuilds files with setupFiles
 * and shows the apply-settings notice.
 */
class ClearDataListener implements DialogInterface.OnClickListener {

    final SettingsFragment fragment;

    ClearDataListener(SettingsFragment settingsFragment) {

        fragment = settingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        fragment.security.startBackgroundTask();
        // The stored text must parse as an int, or parsing throws. For example, "2" becomes 3 and
        // is written back as text.
        int currentEasterEggRollTimes = Integer.valueOf(fragment.fileHelper.readFileContent(new File(FileUtils.settingsDir + "/ers_e.bin"), true, true));
        ++currentEasterEggRollTimes;
        fragment.fileHelper.writeFileContent(new File(FileUtils.settingsDir + "/ers_e.bin"), String.valueOf(currentEasterEggRollTimes), true, true);
        // The preferences file lives beside the cache dir and is deleted before setupFiles runs
        // with its flag set to true.
        new File(new File(FileUtils.cacheDir).getParent() + "/shared_prefs/" + fragment.security.prefsName + ".xml").delete();
        fragment.security.setupFiles((AppCompatActivity) fragment.getActivity(), true);
        fragment.toolsHelper.showApplySettingsNotice(fragment.getActivity());
    }
}
