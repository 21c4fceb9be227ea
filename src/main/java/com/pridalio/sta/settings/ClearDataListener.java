package com.pridalio.sta.settings;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.pridalio.sta.MainActivity;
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
        // The stored text must parse as an int, or parsing throws; the decoded text ends with a
        // line break, which is trimmed. For example, "2" becomes 3 and is written back as text.
        int currentEasterEggRollTimes = Integer.valueOf(fragment.fileHelper.readFileContent(new File(FileUtils.settingsDir + "/ers_e.bin"), true, true).trim());
        ++currentEasterEggRollTimes;
        fragment.fileHelper.writeFileContent(new File(FileUtils.settingsDir + "/ers_e.bin"), String.valueOf(currentEasterEggRollTimes), true, true);
        // The preferences file lives beside the cache dir and is deleted before setupFiles runs
        // with its flag set to true. The running process keeps the values in memory, so they are
        // cleared too; else the next write would bring them back.
        MainActivity.prefs.edit().clear().commit();
        new File(new File(FileUtils.cacheDir).getParent() + "/shared_prefs/" + fragment.security.prefsName + ".xml").delete();
        fragment.security.setupFiles((AppCompatActivity) fragment.getActivity(), true);
        fragment.toolsHelper.showApplySettingsNotice(fragment.getActivity());
    }
}
