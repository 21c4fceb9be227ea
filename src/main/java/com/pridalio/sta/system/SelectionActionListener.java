/*
 * Hands the current selection over for a copy or move. A click refreshes the options menu and
 * hides the bottom bar. It then splits the selected entries into folders (by isFolderEntry) and
 * everything else as files, and passes both lists to FileManagerActivity.addCopyMovePair before
 * refreshing the adapter and posting a refresh. The selection itself is not cleared here.
 */
package com.pridalio.sta.system;

import android.view.View;

import java.io.File;
import java.util.ArrayList;

class SelectionActionListener implements View.OnClickListener {
    final FileManagerFragment fragment;

    SelectionActionListener(FileManagerFragment fileManagerFragment) {
        this.fragment = fileManagerFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().invalidateOptionsMenu();
        FileManagerActivity.bottomBarHelper.hide();
        ArrayList<File> foldersList = new ArrayList<>();
        ArrayList<File> filesList = new ArrayList<>();
        for (File fileObj : this.fragment.selectedFiles) {
            if (this.fragment.isFolderEntry(fileObj)) {
                foldersList.add(fileObj);
            } else {
                filesList.add(fileObj);
            }
        }
        FileManagerActivity.addCopyMovePair(foldersList, filesList);
        this.fragment.refreshAdapter();
        this.fragment.postRefresh(false, false);
    }
}
