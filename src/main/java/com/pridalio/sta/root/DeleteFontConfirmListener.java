package com.pridalio.sta.root;

import android.content.DialogInterface;

import java.io.File;

/**
 * Deletes fontName + ".ttf" from fontDirectory through the fragment's shell, then updates the
 * list.
 */
class DeleteFontConfirmListener implements DialogInterface.OnClickListener {

    final DeleteFontDialogListener owner;

    DeleteFontConfirmListener(DeleteFontDialogListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.owner.parent.fragment.shell.deleteFile(owner.owner.parent.fragment.fontDirectory + owner.owner.parent.fragment.pathHelper.slash + owner.fontName + ".ttf");
        // The list and adapter change only when the file is gone afterwards, so a failed delete
        // leaves the row in place.
        if (!new File(owner.owner.parent.fragment.fontDirectory + owner.owner.parent.fragment.pathHelper.slash + owner.fontName + ".ttf").exists()) {
            owner.owner.parent.fragment.fontList.remove(owner.owner.holder.Oh());
            owner.owner.parent.recyclerView.getAdapter().ƀỻѪ4ẔƢ1(owner.owner.holder.Oh());
            owner.owner.parent.recyclerView.getAdapter().ѪȒ(owner.owner.holder.Oh(), owner.owner.parent.fragment.fontList.size());
        }
    }
}
