/*
 * On confirm, creates a directory at the typed path. At root it goes through the DocumentFile
 * tree; elsewhere it uses mkdir, or the shell when the parent is unwritable and
 * Security.storedFlag is set. The new directory is then added to the fragment's lists and the
 * listing reloaded.
 */
package com.pridalio.sta.system;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.documentfile.provider.DocumentFile;

import com.pridalio.sta.tools.Security;

import java.io.File;

class CreateFolderListener implements DialogInterface.OnClickListener {
    final EditText nameField;
    final NewItemClickListener parent;
    CreateFolderListener(NewItemClickListener parent, EditText nameField) {
        this.parent = parent;
        this.nameField = nameField;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Taken as a full path; the root branch uses only its final name.
        String path = nameField.getText().toString();
        File newDir = new File(path);
                            // Outside root, an unwritable parent needs Security.storedFlag. The
                            // path then goes to shell.makeDirectory instead of mkdir.
                            if (!parent.fragment.isAtRoot())
                            {if (!newDir.getParentFile().canWrite()) {
                                if (!Security.storedFlag)
                                {parent.fragment.utilHelper.showErrorMessage(parent.fragment.getActivity()); return;}
                                else parent.fragment.shell.makeDirectory(newDir.toString());
                            } else {
                                if (!newDir.mkdir()) {
                                    parent.fragment.utilHelper.showErrorMessage(parent.fragment.getActivity());
                                    return;
                                }
                            }
                            } else {
                                // Outside root, the parent's writability is checked first.
                                DocumentFile currentTree = parent.fragment.parseTree(null);
                                currentTree.createDirectory(newDir.getName());
                            }
                            // Reached after any route that did not return early; the result of the
                            // shell call and of createDirectory is not checked before the lists
                            // are updated.
                            parent.fragment.folders.add(newDir);
                            parent.fragment.pathItems.add(newDir);
                            parent.fragment.loadDirectory(true, false, false);
                        }
}
