/*
 * When OK is pressed, the chosen steps run on the single entry owner.file. The route depends on
 * where the entry is: the fragment's tree document when it is at the root, direct java.io calls
 * when the parent folder is writable, or the fragment's root shell when Security.storedFlag is
 * set. A step that reports failure sets failed. Afterwards the entry always leaves the selection,
 * the error message is shown if failed is set, and the listing reloads.
 */
package com.pridalio.sta.system;

import android.content.DialogInterface;
import android.widget.CheckBox;

import androidx.documentfile.provider.DocumentFile;

import com.pridalio.sta.tools.Security;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * OK of the safe-delete dialog. In the order of the boxes: the data is overwritten with zeros, the
 * entry gets a random name, and then it is deleted. Like the other commands it works with plain
 * file access, as root when the folder is not writable, or through the tree document on secondary
 * storage, where only renaming and deleting apply.
 */
class DeleteDialogListener implements DialogInterface.OnClickListener {
    final SafeDeleteClickListener owner;
    /**
     * The boxes are read only in onClick, so their state when OK is pressed decides the steps.
     */
    final CheckBox deleteData;
    final CheckBox changeNames;
    final CheckBox deleteAfter;

    DeleteDialogListener(SafeDeleteClickListener owner, CheckBox deleteData, CheckBox changeNames, CheckBox deleteAfter) {
        this.owner = owner;
        this.deleteData = deleteData;
        this.changeNames = changeNames;
        this.deleteAfter = deleteAfter;
    }

    /**
     * Overwrites every file below item, and item itself if it is a file, with zeros of its length.
     */
    private void wipe(File item) throws IOException {
        // Works depth-first. listFiles returns null for a folder it cannot read, and such a folder
        // is skipped without an error.
        if (item.isDirectory()) {
            File[] children = item.listFiles();
            if (children != null) for (File child : children) wipe(child);
            return;
        }
        // Writes zeros in chunks over the existing length: a 2500-byte file gets writes of 1024,
        // 1024 and 452 bytes, so its size is unchanged.
        byte[] zeros = new byte[1024];
        RandomAccessFile raf = new RandomAccessFile(item, "rw");
        for (long left = raf.length(); left > 0; left -= zeros.length) {
            raf.write(zeros, 0, (int) Math.min(zeros.length, left));
        }
        raf.close();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FileManagerFragment fragment = owner.owner.tab.fragment;
        File target = owner.file;
        // One random name, made before the route is chosen and used by whichever route renames.
        String newName = UUID.randomUUID().toString();
        boolean failed = false;
        Security.errorIdentification = "1";
        if (fragment.isAtRoot()) {
            DocumentFile document = fragment.parseTree(target.toString());
            // A null document counts as failure, and no step runs.
            if (document == null) failed = true;
            else {
                if (changeNames.isChecked()) failed = !document.renameTo(newName);
                if (deleteAfter.isChecked()) failed |= !document.delete();
            }
        } else if (target.getParentFile() != null && target.getParentFile().canWrite()) {
            // A wipe error is logged and marks failure, but renaming and deleting still run.
            try {
                if (deleteData.isChecked()) wipe(target);
            } catch (IOException e) {
                Security.logIOException(e);
                failed = true;
            }
            if (changeNames.isChecked()) {
                File renamed = new File(target.getParent(), newName);
                // target follows a successful rename, so the delete step removes the renamed
                // entry; after a failed rename it acts on the old name.
                if (target.renameTo(renamed)) target = renamed;
                else failed = true;
            }
            if (deleteAfter.isChecked()) {
                // File.delete removes only empty folders, so folders go through the storage
                // helper.
                if (target.isDirectory()) fragment.storage.deleteRecursive(target.toString());
                else target.delete();
                // Success is judged by whether the entry is gone, not by what the delete calls
                // return.
                failed |= target.exists();
            }
        } else if (Security.storedFlag) {
            // As root the data of a file is cut to nothing, since its length cannot be read here.
            if (deleteData.isChecked() && !fragment.isFolderEntry(target)) fragment.shell.writeToFile("", target.toString(), true);
            // failed is never set on this route, so no error is shown whatever the shell commands
            // do.
            if (changeNames.isChecked()) {
                File renamed = new File(target.getParent(), newName);
                fragment.shell.moveFile(target.toString(), renamed.toString());
                target = renamed;
            }
            if (deleteAfter.isChecked()) fragment.shell.deleteFile(target.toString());
        } else {
            // With no route available, the entry is left as it is and only the error is shown.
            failed = true;
        }
        // Removes the original File object, so this works even after a rename changed target.
        fragment.selectedFiles.remove(owner.file);
        if (failed) fragment.utilHelper.showErrorMessage(fragment.getActivity());
        // Reloads after every outcome, so the list shows whatever state the entry ended in.
        fragment.loadDirectory(true, false, false);
    }
}
