/*
 * Hides the fragment's floating action button while the list scrolls down (dy above zero) and
 * shows it for any other scroll event. The same rule holds outside selection mode and in selection
 * mode once selectionDone is set. While a selection is still in progress, the button is left as it
 * is.
 */
package com.pridalio.sta.system;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

class FabScrollListener extends RecyclerView.OnScrollListener {
    final FloatingActionButton fab;
    final FileManagerFragment fragment;

    FabScrollListener(FileManagerFragment fileManagerFragment, FloatingActionButton floatingActionButton) {
        this.fragment = fileManagerFragment;
        this.fab = floatingActionButton;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (!this.fragment.selectionMode) {
            if (dy > 0) {
                this.fab.hide();
                return;
            }
        } else if (!this.fragment.selectionDone) {
            return;
        } else {
            if (dy > 0) {
                this.fab.hide();
                return;
            }
        }
        this.fab.show();
    }
}
