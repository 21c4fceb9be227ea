/*
 * On confirm, creates an empty file at the path typed in the field and records it in the
 * fragment's lists. There are three routes: a DocumentFile tree at root, File.createNewFile when
 * the parent is writable, or otherwise the shell, but only if Security.storedFlag is set. Failures
 * show the fragment's error message.
 */
package com.pridalio.sta.system;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.documentfile.provider.DocumentFile;

import com.pridalio.sta.tools.Security;

import java.io.File;
import java.io.IOException;

class CreateFileListener implements DialogInterface.OnClickListener {
    final EditText nameField;
    final NewItemClickListener parent;
    CreateFileListener(NewItemClickListener parent, EditText nameField) {
        this.parent = parent;
        this.nameField = nameField;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // A current directory that matches paths.slash is refused before anything is created.
        if (parent.fragment.currentDir.toString().matches(parent.fragment.paths.slash)) {
            parent.fragment.utilHelper.showErrorMessage(parent.fragment.getActivity());
            return;
        }
        // The text is taken as a full path; the root branch uses only its last name segment.
        String path = nameField.getText().toString();
        File newFile = new File(path);
        if (parent.fragment.isAtRoot()) {
            // Creates the file in the tree from parseTree(null) with an empty MIME type. The lists
            // are updated and notifyItemsInserted is called, instead of reloading the directory.
            DocumentFile currentTree = parent.fragment.parseTree(null);
                            currentTree.createFile("", newFile.getName());
                            parent.fragment.files.add(newFile);
                            parent.fragment.pathItems.add(newFile);
                            parent.notifyItemsInserted();
                            return;
        } else {
                            // Set before any filesystem work in this branch, whether or not the
                            // creation then succeeds.
                            Security.errorIdentification = "1";
                            try {
                                if (newFile.getParentFile().canWrite()) {
                                    // Returns false when the file already exists. For example, an
                                    // existing "a.txt" ends here with an error and the lists
                                    // unchanged.
                                    if (newFile.createNewFile()) {
                                        parent.fragment.pathItems.add(newFile);
                                        parent.fragment.files.add(newFile);
                                        // Reloads the directory after the lists are updated,
                                        // unlike the root branch.
                                        parent.fragment.loadDirectory(true, false, false);
                                        return;
                                    } else {
                                        parent.fragment.utilHelper.showErrorMessage(parent.fragment.getActivity());
                                        return;
                                    }
                                } else {
                                    if (!Security.storedFlag) {
                                        parent.fragment.utilHelper.showErrorMessage(parent.fragment.getActivity());
                                        return;
                                    }
                                    // The shell creates the file only when the path is not
                                    // already accessible. Otherwise an error is shown.
                                    if (!parent.fragment.shell.exists(newFile.toString())) {
                                        parent.fragment.shell.writeToFile("", newFile.toString(), true);
                                        parent.fragment.pathItems.add(newFile);
                                        parent.fragment.files.add(newFile);
                                        parent.fragment.loadDirectory(true, false, false);
                                        return;
                                    } else {
                                        parent.fragment.utilHelper.showErrorMessage(parent.fragment.getActivity());
                                        return;
                                    }
                                }
                            } catch (IOException ex) {
                                // An IOException from createNewFile is only logged, with no
                                // message shown and the lists left unchanged.
                                Security.logIOException(ex);
                            }
                        }
                }
}
