package com.pridalio.sta.system;

import com.pridalio.sta.R;
import com.pridalio.sta.tools.DirectoryLister;

/**
 * Runs on the UI thread and writes the directory statistics gathered by StatsTask.
 */
class DirStatsRunnable implements Runnable{

    final StatsTask task;
    final long size;
    final DirectoryLister dirStats;

    DirStatsRunnable(StatsTask task, long size, DirectoryLister dirStats){
        this.task = task;
        this.size = size;
        this.dirStats = dirStats;
    }

    @Override
    public void run() {
        // Appends after the text the view already holds, so each run adds its values once more.
        task.sizeView.append(task.owner.owner.adapter.fragment.constants.space.
                concat(task.owner.owner.adapter.fragment.fileUtil.formatSize(size)));
        // The result has the form " <folders> n<comma> <files> m", using the separators from
        // constants and the localized words.
        task.countView.append(task.owner.owner.adapter.fragment.constants.space
                + task.owner.owner.adapter.fragment.getString(R.string.folders)
                + task.owner.owner.adapter.fragment.constants.space + dirStats.getDirCount()
                + task.owner.owner.adapter.fragment.constants.comma + task.owner.owner.adapter.fragment.constants.space
                + task.owner.owner.adapter.fragment.getString(R.string.files)
                + task.owner.owner.adapter.fragment.constants.space + dirStats.getFileCount());
    }
}
