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
        // The list entry is removed first, so the calls below see the same position and the
        // reduced list size.
        owner.owner.adapter.activity.notes.remove(owner.owner.holder.Oh());
        owner.owner.adapter.activity.recyclerView.getAdapter().ƀỻѪ4ẔƢ1(owner.owner.holder.Oh());
        owner.owner.adapter.activity.recyclerView.getAdapter().ѪȒ(owner.owner.holder.Oh(), owner.owner.adapter.activity.notes.size());
    }
}
