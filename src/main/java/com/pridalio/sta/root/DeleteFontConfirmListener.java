/*
 * Runs when the user confirms a font deletion, the last step after the options dialog and the
 * yes/no dialog.
 */
package com.pridalio.sta.root;

import android.content.DialogInterface;

import java.io.File;

/**
 * Deletes fontName (the file name with its extension) from fontsPath through the activity's
 * shell, then updates the list.
 */
class DeleteFontConfirmListener implements DialogInterface.OnClickListener {

    final DeleteFontDialogListener owner;

    DeleteFontConfirmListener(DeleteFontDialogListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.owner.parent.activity.shell.deleteFile(owner.owner.parent.activity.fontsPath + owner.owner.parent.activity.utils.slash + owner.fontName);
        // The list changes only if the file is really gone, so a failed shell delete leaves the
        // row in place.
        if (!new File(owner.owner.parent.activity.fontsPath + owner.owner.parent.activity.utils.slash + owner.fontName).exists()) {
            // The position is read now rather than at bind time, so earlier removals do not point
            // it at the wrong entry.
            int position = owner.owner.holder.getAdapterPosition();
            owner.owner.parent.activity.fontFiles.remove(position);
            owner.owner.parent.recyclerView.getAdapter().notifyItemRemoved(position);
            // Rebinds the rows from the removed position on, so the entries that moved up show
            // their new positions.
            owner.owner.parent.recyclerView.getAdapter().notifyItemRangeChanged(position, owner.owner.parent.activity.fontFiles.size());
        }
    }
}
