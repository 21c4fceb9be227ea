/*
 * Handles taps on file rows. In file-choosing mode it returns the tapped file's path under
 * "fm_cm_file" with result code 1 and closes the activity. In any other mode the tap has no effect
 * here.
 */
package com.pridalio.sta.system;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

class FilePickListener implements View.OnClickListener {

    final FileListAdapter tab;

    FilePickListener(FileListAdapter tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        String filename = v.getTag().toString();
        File file = new File(filename);

        if (FileManagerActivity.chooseFile) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("fm_cm_file", file.toString());
            FragmentActivity activity = tab.fragment.getActivity();
            assert activity != null;

            activity.setResult(1, returnIntent);
            tab.fragment.getActivity().finish();

        }
    }
}
