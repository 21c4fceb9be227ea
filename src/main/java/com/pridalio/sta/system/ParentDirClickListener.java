package com.pridalio.sta.system;

import android.view.View;

import java.io.File;

/**
 * Moves the fragment behind the list adapter up one directory and reloads it. Clicks are ignored
 * while a load runs, and in selection mode until the selection is done.
 */
class ParentDirClickListener implements View.OnClickListener {
    final FileListAdapter holder;

    ParentDirClickListener(FileListAdapter adapter) {
        this.holder = adapter;
    }

    @Override
    public void onClick(View view) {
        if (!this.holder.fragment.loading && (!this.holder.fragment.selectionMode || this.holder.fragment.selectionDone)) {
            goUpDirectory();
        }
    }

    private void goUpDirectory() {
        // At a filesystem root getParent() is null, so the directory stays as it is and only the
        // reload happens.
        if (this.holder.fragment.currentDir.getParent() != null) {
            this.holder.fragment.currentDir = new File(this.holder.fragment.currentDir.getParent());
        }
        this.holder.fragment.loadDirectory(true, false, false);
    }
}
