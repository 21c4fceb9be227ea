/*
 * Runs on the UI thread after StatsTask has scanned with a FileLister. It appends the formatted
 * size and the directory and file counts to the task's two views, using the fragment's separators
 * and strings.
 */
package com.pridalio.sta.system;

import com.pridalio.sta.R;
import com.pridalio.sta.tools.FileLister;

class FileStatsRunnable implements Runnable{

    final StatsTask task;
    final long size;
    final FileLister fileStats;

    FileStatsRunnable(StatsTask task, long size, FileLister fileStats){
        this.task = task;
        this.size = size;
        this.fileStats = fileStats;
    }

    @Override
    public void run() {
        // The size in bytes from StatsTask, formatted by the fragment's storage helper and
        // appended after a space.
        task.sizeView.append(task.owner.owner.tab.fragment.paths.space.
                concat(task.owner.owner.tab.fragment.storage.formatSize(size)));
        // Builds the same folders and files text as the DirectoryLister path, but reads its counts
        // from getDirectoryCount and getFileCount.
        task.countView.append(task.owner.owner.tab.fragment.paths.space
                + task.owner.owner.tab.fragment.getString(R.string.folders)
                + task.owner.owner.tab.fragment.paths.space + fileStats.getDirectoryCount()
                + task.owner.owner.tab.fragment.paths.comma + task.owner.owner.tab.fragment.paths.space
                + task.owner.owner.tab.fragment.getString(R.string.files)
                + task.owner.owner.tab.fragment.paths.space + fileStats.getFileCount());
    }
}
