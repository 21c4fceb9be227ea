/*
 * Fills the paste progress dialog with folder and file counts, total size and the progress bar's
 * range once the source statistics are known. Counts come from DirectoryLister when
 * Security.storedFlag is set and that lister holds data, and from FileLister otherwise. extraCount
 * is added to the file count in both cases. The same condition picks the source for the label and
 * for the maximum, so both match unless the flag changes in between. It changes dialog views, so
 * it must run on the UI thread.
 */
package com.pridalio.sta.system;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridalio.sta.R;
import com.pridalio.sta.tools.DirectoryLister;
import com.pridalio.sta.tools.FileLister;
import com.pridalio.sta.tools.Security;

class UpdateFileInfoRunnable implements Runnable {
    final FilePasteTask owner;
    final DirectoryLister folderStats;
    /**
     * Entries added to the lister's file count, both in the label and in the progress maximum.
     */
    final int extraCount;
    /**
     * Passed unchanged to the activity's formatter for display.
     */
    final long totalSize;
    final FileLister fileStats;

    UpdateFileInfoRunnable(FilePasteTask owner, DirectoryLister folderStats, int extraCount,
                           long totalSize, FileLister fileStats) {
        this.owner=owner;
        this.folderStats=folderStats;
        this.extraCount=extraCount;
        this.totalSize=totalSize;
        this.fileStats=fileStats;
    }

    @Override
    public void run() {
        //Show count of files and folders
        if(Security.storedFlag && !folderStats.isEmpty()) {
            // The label is built from the activity's strings and separator constants; with 3
            // folders, 10 files and extraCount 2 it shows 3 folders and 12 files.
            owner.progressDialog.getFilesCountView().setText(new StringBuilder()//Display count of files/directories from DirectoryLister
                    .append(owner.outer.parent.outer.getString(R.string.folders))
                    .append(owner.outer.parent.outer.constants.colon)
                    .append(owner.outer.parent.outer.constants.space)
                    .append(folderStats.getDirCount())
                    .append(owner.outer.parent.outer.constants.comma)
                    .append(owner.outer.parent.outer.constants.space)
                    .append(owner.outer.parent.outer.getString(R.string.files))
                    .append(owner.outer.parent.outer.constants.colon)
                    .append(owner.outer.parent.outer.constants.space)
                    .append(folderStats.getFileCount()+extraCount)
                    .toString());
        }
        else {
            // Same layout as above, with the counts taken from FileLister.
            owner.progressDialog.getFilesCountView().setText(new StringBuilder()//Display count of files/directories from FileLister
                    .append(owner.outer.parent.outer.getString(R.string.folders))
                    .append(owner.outer.parent.outer.constants.colon)
                    .append(owner.outer.parent.outer.constants.space)
                    .append(fileStats.getDirectoryCount())
                    .append(owner.outer.parent.outer.constants.comma)
                    .append(owner.outer.parent.outer.constants.space)
                    .append(owner.outer.parent.outer.getString(R.string.files))
                    .append(owner.outer.parent.outer.constants.colon)
                    .append(owner.outer.parent.outer.constants.space)
                    .append(fileStats.getFileCount()+extraCount)
                    .toString());
        }
        //And size
        owner.progressDialog.getFilesSizeView().setText(owner.outer.parent.outer.getString(R.string.size)
                .concat(owner.outer.parent.outer.constants.space)
                .concat(owner.outer.parent.outer.formatter.formatSize(totalSize)));
        owner.progressDialog.getProgressBar().setProgress(0);//Clear filed progress
        owner.progressDialog.getProgressBar().setIndeterminate(false);//And disable indeterminate status
        //Next we get max progress
        //If DirectoryLister has data - use it
        if(Security.storedFlag && !folderStats.isEmpty()) {
            // Folders, files and extra entries each count as one step; 3 folders, 10 files and
            // extraCount 2 give a maximum of 15.
            owner.progressDialog.getProgressBar().setMax(folderStats.getFileCount()+extraCount+folderStats.getDirCount());
        }
        else {//Or we fall back to FileLister
            // Same sum as above, taken from FileLister.
            owner.progressDialog.getProgressBar().setMax(fileStats.getDirectoryCount()+extraCount+fileStats.getFileCount());
        }
    }
}
