/*
 * Carries out a rename after OK is pressed in the prompt. It builds the new path next to the old
 * file and renames the file by one of three routes. It then swaps the entry in the fragment's path
 * list and selection and refreshes that row. The route depends on isAtRoot, the file's write
 * permission and Security.storedFlag.
 */
package com.pridalio.sta.system;

import android.content.DialogInterface;
import android.widget.EditText;

import com.pridalio.sta.tools.Security;

import java.io.File;
import java.util.Objects;

class RenameFileClickListener implements DialogInterface.OnClickListener {

    final RenameDialogClickListener owner;
    final EditText input;

    RenameFileClickListener(final RenameDialogClickListener owner, final EditText input) {

        this.owner = owner;
        this.input = input;
    }

    /**
     * Finds the old path in selectedFiles by File equality, removes it and appends the new File. A
     * renamed entry that was selected therefore moves to the end of the selection, and files that
     * were not selected are not added.
     */
    private void replaceFileEntry(final String name, final File file) {

        final int selectedFilesIndex = this.owner.owner.tab.fragment.selectedFiles.indexOf(new File(this.owner.file.toString()));

        final int selectedDirsIndex = this.owner.owner.tab.fragment.selectedFiles.indexOf(new File(this.owner.file.toString()));

        if (selectedFilesIndex != -1) {
            this.owner.owner.tab.fragment.selectedFiles.remove(selectedFilesIndex);
            this.owner.owner.tab.fragment.selectedFiles.add(file);
        } else if (selectedDirsIndex != -1) {
            this.owner.owner.tab.fragment.selectedFiles.remove(selectedDirsIndex);
            this.owner.owner.tab.fragment.selectedFiles.add(file);
        }
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

        // Renaming is refused while the current directory's path matches paths.slash.
        if (!this.owner.owner.tab.fragment.currentDir.toString().matches(
                this.owner.owner.tab.fragment.paths.slash)) {
            final String newName = this.input.getText().toString();
            // The new path is the old parent plus paths.slash plus the typed name.
            final File newFile = new File(this.owner.file.getParent()
                    + this.owner.owner.tab.fragment.paths.slash + newName);

            // On failure the list entry is left as it was, but the item is still refreshed
            boolean renamed = true;

            // Outside the root, a writable file is renamed directly, and a failed renameTo shows
            // an error. A file that can't be written goes through shell.moveFile when
            // Security.storedFlag is set; its result is not checked, so renamed stays true. At the
            // root the entry is renamed through FileManagerActivity.fileChooser.
            if (!this.owner.owner.tab.fragment.isAtRoot())
                if (this.owner.file.canWrite()) {
                    if (!this.owner.file.renameTo(newFile)) {
                        this.owner.owner.tab.fragment.utilHelper
                                .showErrorMessage(this.owner.owner.tab.fragment
                                        .getActivity());
                        renamed = false;
                    }
                } else if (Security.storedFlag)
                    this.owner.owner.tab.fragment.shell.moveFile(
                            this.owner.file.toString(),
                            this.owner.file.getParent()
                                    + this.owner.owner.tab.fragment.paths.slash
                                    + newName);
                else {
                    this.owner.owner.tab.fragment.utilHelper
                            .showErrorMessage(this.owner.owner.tab.fragment
                                    .getActivity());
                    renamed = false;
                }
            else
                FileManagerActivity.fileChooser.resolveTreeEntry(
                        this.owner.file.toString()).renameTo(newName);

            if (renamed) {
                this.replaceFileEntry(newName, newFile);
                // The old item is removed and the new File is put back at the same index, so the
                // list keeps its order and the notifyItemChanged call below refers to the right
                // row.
                this.owner.owner.tab.fragment.pathItems.remove(this.owner.position);
                this.owner.owner.tab.fragment.pathItems.add(this.owner.position,
                        newFile);
            }
        } else {
            // Returning here skips the row refresh below, since nothing has changed.
            this.owner.owner.tab.fragment.utilHelper.showErrorMessage(this.owner.owner.tab.fragment.getActivity());
            return;
        }

        Objects.requireNonNull(this.owner.owner.tab.fragment.list.getAdapter())
                .notifyItemChanged(this.owner.position);
    }
}
