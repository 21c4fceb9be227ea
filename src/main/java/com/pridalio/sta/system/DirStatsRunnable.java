/*
 * Runs on the UI thread after StatsTask has counted entries with a DirectoryLister. It appends the
 * formatted size to the size view and the folder and file counts to the count view. The
 * separators, size formatter and strings all come from the fragment, reached through
 * task.owner.owner.tab.fragment.
 */
package com.pridalio.sta.system;

import com.pridalio.sta.R;
import com.pridalio.sta.tools.DirectoryLister;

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
        // append keeps the text the view already holds and adds a space and the formatted size
        // after it.
        task.sizeView.append(task.owner.owner.tab.fragment.paths.space.
                concat(task.owner.owner.tab.fragment.storage.formatSize(size)));
        // The result has the form " <folders> n<comma> <files> m", using the separators from
        // paths and the localized words.
        task.countView.append(task.owner.owner.tab.fragment.paths.space
                + task.owner.owner.tab.fragment.getString(R.string.folders)
                + task.owner.owner.tab.fragment.paths.space + dirStats.getDirCount()
                + task.owner.owner.tab.fragment.paths.comma + task.owner.owner.tab.fragment.paths.space
                + task.owner.owner.tab.fragment.getString(R.string.files)
                + task.owner.owner.tab.fragment.paths.space + dirStats.getFileCount());
    }
}
