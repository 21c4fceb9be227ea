package com.pridalio.sta.additionally;

import android.content.DialogInterface;

import com.pridalio.sta.tools.FileUtils;

import java.io.File;

/**
 * Deletes a note folder from disk, then drops it from the list and the adapter.
 */
class DeleteNoteListener implements DialogInterface.OnClickListener {

    final ConfirmDeleteListener owner;

    DeleteNoteListener(ConfirmDeleteListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File noteDir = new File(FileUtils.basePath
                + FileUtils.additionalDir + "/notes/" + owner.owner.noteName);
        owner.owner.adapter.activity.fileHelper.deleteRecursive(noteDir.toString());
        // The position is read once: after notifyItemRemoved the holder has none. The list entry
        // is removed first, so the calls below see the reduced list size.
        int position = owner.owner.holder.getAdapterPosition();
        owner.owner.adapter.activity.notes.remove(position);
        owner.owner.adapter.activity.recyclerView.getAdapter().notifyItemRemoved(position);
        owner.owner.adapter.activity.recyclerView.getAdapter().notifyItemRangeChanged(position, owner.owner.adapter.activity.notes.size());
    }
}
