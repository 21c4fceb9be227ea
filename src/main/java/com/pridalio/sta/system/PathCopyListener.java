/*
 * On click, copies the fragment's current directory with a trailing slash to the clipboard as
 * plain text labelled "STA - Path", then shows a confirmation toast.
 */
package com.pridalio.sta.system;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.pridalio.sta.R;

class PathCopyListener implements View.OnClickListener{

    final FilePropertiesListener owner;

    PathCopyListener(FilePropertiesListener owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager)owner.owner.tab.fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        //Append a slash to the current path; the root path is copied as it is
        String path = owner.owner.tab.fragment.currentDir + owner.owner.tab.fragment.paths.slash;
        ClipData clip = ClipData.newPlainText("STA - Path", path);
        // If slash is "/", a current directory of "/sdcard" copies "/sdcard/", while the root "/"
        // would become "//"; this check replaces that clip with the slash alone.
        if(owner.owner.tab.fragment.currentDir.toString().equals(owner.owner.tab.fragment.paths.slash)){
            clip = ClipData.newPlainText("STA - Path", owner.owner.tab.fragment.paths.slash);
        }
        clipboard.setPrimaryClip(clip);
        owner.owner.tab.fragment.theme.showToast(owner.owner.tab.fragment.getActivity(), owner.owner.tab.fragment.getString(R.string.toast_pathCopied));
    }
}
