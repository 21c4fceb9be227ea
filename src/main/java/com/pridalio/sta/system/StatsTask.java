/*
 * Computes the size and entry counts of the properties target file on a worker thread, then posts
 * a Runnable to the UI thread that appends the results to the two TextViews. DiskUsage gives the
 * size in both modes. Security.storedFlag chooses a DirectoryLister when true or a FileLister when
 * false for the counts.
 */
package com.pridalio.sta.system;

import android.widget.TextView;

import com.pridalio.sta.tools.DirectoryLister;
import com.pridalio.sta.tools.DiskUsage;
import com.pridalio.sta.tools.FileLister;
import com.pridalio.sta.tools.Security;

class StatsTask implements Runnable{

    /**
     * Receives the formatted size; written only by the posted Runnable on the UI thread.
     */
    final TextView sizeView;
    final TextView countView;

    final FilePropertiesListener owner;

    StatsTask(FilePropertiesListener owner, TextView sizeView, TextView countView) {
        this.owner = owner;
        this.sizeView = sizeView;
        this.countView = countView;
    }

    @Override
    public void run() {
        DiskUsage diskUsage = new DiskUsage(Security.storedFlag);
        diskUsage.setSummarize(true);
        diskUsage.setDereference(true);
        // Widened to long before multiplying so the product cannot overflow int: 3,000,000 times
        // 1024 is 3,072,000,000, past the int limit.
        long size = Integer.valueOf(diskUsage.getSize(owner.targetFile)).longValue() * 1024L;
        if(Security.storedFlag) {
            DirectoryLister dirStats = new DirectoryLister();
            dirStats.setRecursive(true);
            dirStats.setCountEntries(true);
            dirStats.setShowAll(true);
            dirStats.setShowIndicator(true);
            dirStats.setDirectory(owner.targetFile);
            dirStats.setKeepEntries(false);
            // Runs the whole recursive listing on this worker thread; only its counts are read
            // afterwards.
            dirStats.listWithFilter();
            // Views may only be touched on the UI thread, so the lister is handed to a Runnable
            // posted there to read its counts.
            owner.owner.tab.fragment.getActivity().runOnUiThread(new DirStatsRunnable(this, size, dirStats));
        } else {
            FileLister fileStats = new FileLister();
            fileStats.setRecursive(true);
            fileStats.setCountFiles(true);
            fileStats.setCountDirectories(true);
            fileStats.setComputeSize(true);
            fileStats.setIncludeFiles(false);
            fileStats.scanDirectory(owner.targetFile);
            owner.owner.tab.fragment.getActivity().runOnUiThread(new FileStatsRunnable(this, size, fileStats));
        }
    }
}
