/*
 * On click, copies the properties target file's full path, taken from its toString, to the
 * clipboard as plain text labelled "STA - Full path", then shows a confirmation toast.
 */
package com.pridalio.sta.system;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.pridalio.sta.R;

class FullPathCopyListener implements View.OnClickListener{

    final FilePropertiesListener owner;
    FullPathCopyListener(FilePropertiesListener owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Needs the fragment attached, since getActivity supplies both the clipboard service and
        // the toast context.
        ClipboardManager clipboard = (ClipboardManager)owner.owner.tab.fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("STA - Full path", owner.targetFile.toString());
        clipboard.setPrimaryClip(clip);
        owner.owner.tab.fragment.theme.showToast(owner.owner.tab.fragment.getActivity(), owner.owner.tab.fragment.getString(R.string.toast_fullPathCopied));
    }
}
