/*
 * Selection state lives entirely in tab.fragment: the selectedFiles set, selectionMode and
 * selectionDone. This listener keeps no state of its own, and only the path in the row's tag
 * identifies the file, so rows must be tagged with that path when they are bound.
 */
package com.pridalio.sta.system;

import android.graphics.Color;
import android.view.View;

import java.io.File;

/**
 * Toggles a file row in or out of the selection and marks selected rows with a highlight colour.
 */
class RowSelectionClickListener implements View.OnClickListener {

    /**
     * Every use goes through its fragment, which owns all selection state.
     */
    final FileListAdapter tab;

    RowSelectionClickListener(FileListAdapter tab) {
        this.tab = tab;
    }


    @Override
    public void onClick(View v) {
        String fileName = v.getTag().toString();
        // File.equals compares path strings, so the tag must carry exactly the path that was used
        // when the file was added.
        File file = new File(fileName);

        // Once a selection is done, clicks no longer change it.
        if (tab.fragment.selectionDone) {
            return;
        }
        // Outside selection mode a click can only unmark a file still in the set, never add one.
        if (!tab.fragment.selectionMode) {
            if (tab.fragment.selectedFiles.contains(file)) {
                // Putting back the theme's selectable background removes the selection tint.
                int resId = tab.fragment.theme.getSelectableItemBackground(tab.fragment.getActivity());
                v.setBackgroundResource(resId);
                tab.fragment.selectedFiles.remove(file);
            }
        } else {
            if (tab.fragment.selectedFiles.contains(file)) {
                int resId = tab.fragment.theme.getSelectableItemBackground(tab.fragment.getActivity());
                v.setBackgroundResource(resId);
                tab.fragment.selectedFiles.remove(file);

                // Removing the last selected file ends selection mode and refreshes the list.
                boolean stopSelection = tab.fragment.selectedFiles.size() == 0;
                if (stopSelection) {
                    tab.fragment.selectionMode = false;
                    tab.fragment.postRefresh(false, false);
                }
            } else {
                // This tint marks a selected row. Unselecting restores the theme's selectable
                // background.
                v.setBackgroundColor(Color.parseColor("#C5CAE9"));
                // Adding only grows the set and leaves selectionMode unchanged.
                tab.fragment.selectedFiles.add(file);
            }
        }
        // The title is updated after every change so it reflects the current selection.
        tab.fragment.updateTitle();
    }
}
