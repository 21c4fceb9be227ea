/*
 * Toggles whether the file tagged on a clicked row icon is selected, by highlighting its parent
 * row and updating the fragment's selection list. Adding a file turns selection mode on and asks
 * for a refresh; removing the last one turns it off. The title is updated after every click.
 */
package com.pridalio.sta.system;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;

class SelectionClickListener implements View.OnClickListener{
    final FileListAdapter owner;

    SelectionClickListener(FileListAdapter adapter){
        this.owner = adapter;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must be an AppCompatImageView inside a LinearLayout, and its tag must
        // be the File it stands for.
        LinearLayout parentView = (LinearLayout)((AppCompatImageView)view).getParent();
        File file = (File)view.getTag();

        if(!owner.fragment.selectedFiles.contains(file)){
            parentView.setBackgroundColor(Color.parseColor("#C5CAE9"));
            owner.fragment.selectedFiles.add(file);
            owner.fragment.selectionMode = true;
            owner.fragment.postRefresh(true, false);
        }
        else{
            owner.fragment.selectedFiles.remove(file);
            // Selection mode ends only when the list becomes empty; removing one of several files
            // keeps it on.
            if(owner.fragment.selectedFiles.size() == 0){
                owner.fragment.selectionMode = false;
                owner.fragment.postRefresh(false, false);
            }
            // The theme's selectable background replaces the highlight color.
            parentView.setBackgroundResource(owner.fragment.theme.getSelectableItemBackground(owner.fragment.getActivity()));
        }
        owner.fragment.updateTitle();
    }
}
