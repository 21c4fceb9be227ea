/*
 * Handles taps on folder rows in the file list. In copy/move or file-choosing mode, a tap either
 * opens the folder or toggles it in the fragment's shared selection set, recolouring the row and
 * updating the title. In any other mode it hands the fragment's current folder back to the calling
 * activity and closes that activity. The row's default view tag holds the folder's path.
 */
package com.pridalio.sta.system;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

class DirClickListener implements View.OnClickListener {

    final FileListAdapter tab;

    DirClickListener(FileListAdapter tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        // Either mode flag keeps the user browsing; with neither set, the tap returns the current
        // folder as the result.
        if (FileManagerActivity.isCopyMoveMode | FileManagerActivity.chooseFile) {
            // Taps are ignored while a folder is still loading.
            if (!tab.fragment.loading) {
                String fileName = v.getTag().toString();
                File file = new File(fileName);

                // Outside selection mode a tap opens the folder, first dropping it from the
                // selection so no stale highlight remains.
                if (!tab.fragment.selectionMode) {
                    if (tab.fragment.selectedFiles.contains(file)) {
                        int resId = tab.fragment.theme.getSelectableItemBackground(tab.fragment.getActivity());
                        v.setBackgroundResource(resId);
                        tab.fragment.selectedFiles.remove(file);
                    }
                    openDirectory(v);
                } else if (tab.fragment.selectionDone) {
                    openDirectory(v);
                } else if (tab.fragment.selectedFiles.contains(file)) {
                    int resId = tab.fragment.theme.getSelectableItemBackground(tab.fragment.getActivity());
                    v.setBackgroundResource(resId);
                    tab.fragment.selectedFiles.remove(file);

                    // Removing the last selected item leaves selection mode and refreshes the
                    // list.
                    boolean stopSelection = tab.fragment.selectedFiles.size() == 0;
                    if (stopSelection) {
                        tab.fragment.selectionMode = false;
                        tab.fragment.postRefresh(false, false);
                    }
                } else {
                    // Highlights the row and adds the folder to the selection.
                    v.setBackgroundColor(Color.parseColor("#C5CAE9"));
                    tab.fragment.selectedFiles.add(file);
                }
                tab.fragment.updateTitle();
            }
        } else {
            Intent returnIntent = new Intent();
            // The result uses code 1 and carries the current folder's path under "fm_cm_dir".
            returnIntent.putExtra("fm_cm_dir", tab.fragment.currentDir.toString());

            FragmentActivity activity = tab.fragment.getActivity();
            assert activity != null;
            activity.setResult(1, returnIntent);
            tab.fragment.getActivity().finish();
        }
    }

    /**
     * Points the fragment at the tapped folder's path and reloads the list from it.
     */
    private void openDirectory(View view) {
        tab.fragment.currentDir = new File(view.getTag().toString());
        tab.fragment.loadDirectory(true, true, true);
    }
}
