/*
 * Deletes every entry in the fragment's selection, choosing a route for each entry. Entries on
 * secondary storage go through a tree document, entries in an unwritable directory go through the
 * shell, a directory matching paths.slash is refused, and all others use java.io.File deletion,
 * recursive for folders. Each successful deletion is removed from the fragment's lists. Afterwards
 * a list refresh is posted to the UI thread, deleted entries leave the selection, the working
 * dialog is dismissed and, if anything failed, an error dialog is posted.
 */
package com.pridalio.sta.system;

import androidx.documentfile.provider.DocumentFile;

import com.pridalio.sta.tools.Security;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

class FileDeleteTask implements Runnable {
    final ConfirmDeleteListener parent;

    FileDeleteTask(ConfirmDeleteListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ArrayList<File> toRemove = new ArrayList<>();
        int errorsCount = 0;
        for (Iterator<File> iter = this.parent.owner.fragment.selectedFiles.iterator(); iter.hasNext();) {
            File current = iter.next();
            int errorsBefore = errorsCount;
            // indexOf runs inside the loop, after earlier removals, so the index matches pathItems
            // as it now stands; remove(int) then drops the entry at that index.
            int position = this.parent.owner.fragment.pathItems.indexOf(current);
            if (this.parent.owner.fragment.storage.hasSecondaryStorage() && current.toString().contains(this.parent.owner.fragment.storage.findSecondaryStorage())) {
                // Entries on secondary storage (when there is one) are deleted through their tree document
                DocumentFile treeObj = this.parent.owner.fragment.parseTree(current.toString());
                if (treeObj == null || !treeObj.delete()) {
                    errorsCount++;
                } else {
                    this.parent.owner.fragment.pathItems.remove(position);
                }
            } else if (!this.parent.owner.fragment.currentDir.canWrite()) {
                // In a directory that is not writable, removal goes through shell.deleteFile
                // only when Security.storedFlag is set; otherwise it counts as an error.
                if (!Security.storedFlag) {
                    errorsCount++;
                } else {
                    this.parent.owner.fragment.shell.deleteFile(current.toString());
                    (this.parent.owner.fragment.isFileEntry(current) ? this.parent.owner.fragment.files : this.parent.owner.fragment.folders).remove(current);
                    this.parent.owner.fragment.pathItems.remove(position);
                }
            } else if (this.parent.owner.fragment.currentDir.toString().matches(this.parent.owner.fragment.paths.slash)) {
                errorsCount++;
            } else {
                if (this.parent.owner.fragment.isFileEntry(current)) {
                    if (!current.delete()) {
                        errorsCount++;
                    } else {
                        this.parent.owner.fragment.files.remove(current);
                    }
                } else {
                    // Folders go through deleteRecursive, and success is judged only by whether
                    // the folder still exists afterwards.
                    this.parent.owner.fragment.storage.deleteRecursive(current.toString());
                    if (current.exists()) {
                        errorsCount++;
                    }
                }
                // Both files and folders reach this check, so a deleted file also triggers
                // folders.remove, which has no effect when the entry is not in folders.
                if (!current.exists()) {
                    this.parent.owner.fragment.folders.remove(current);
                    this.parent.owner.fragment.pathItems.remove(position);
                }
            }
            // Only entries deleted without a new error leave the selection
            if (errorsCount == errorsBefore) {
                toRemove.add(current);
            }
        }
        this.parent.owner.fragment.getActivity().runOnUiThread(new NotifyDataChangedRunnable(this));
        for (File item : toRemove) {
            this.parent.owner.fragment.selectedFiles.remove(item);
        }
        // postRefresh runs only when every selected entry was deleted. With 3 selected and 1
        // failure, one entry stays selected, nothing is refreshed here and the error dialog
        // follows.
        if (this.parent.owner.fragment.selectedFiles.size() == 0) {
            this.parent.owner.fragment.postRefresh(false, false);
        }
        this.parent.owner.fragment.utilHelper.workingDialog.dismiss();
        if (errorsCount != 0) {
            this.parent.owner.fragment.getActivity().runOnUiThread(new ShowDialogRunnable(this));
        }
    }
}
