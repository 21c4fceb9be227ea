/*
 * Switches the file manager's screen between selection mode and normal browsing. When selecting,
 * it hides the fab, binds the selection buttons, shows the close icon and bottom bar, and updates
 * the title. Otherwise it restores the fab, title and back icon, hides the bottom bar, and clears
 * any selection with a list redraw.
 */
package com.pridalio.sta.system;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pridalio.sta.R;

class SelectionModeRunnable implements Runnable {
    final boolean active;
    final FileManagerFragment fragment;
    final boolean selecting;

    SelectionModeRunnable(FileManagerFragment fileManagerFragment, boolean enable, boolean selectionActive) {
        this.fragment = fileManagerFragment;
        this.active = enable;
        this.selecting = selectionActive;
    }

    @Override
    public void run() {
        this.fragment.getActivity().invalidateOptionsMenu();
        // The switch is skipped only when FileManagerActivity.pendingFlag and active are both
        // true, and then only the menu is invalidated. Otherwise pendingFlag takes active's value
        // before the screen changes, so a second run with active true does nothing more.
        if (!(FileManagerActivity.pendingFlag & this.active)) {
            FileManagerActivity.pendingFlag = this.active;
            FloatingActionButton fab = this.fragment.getActivity().findViewById(R.id.SU_FMA_fab);
            if (this.selecting) {
                fab.hide();
                this.fragment.bindButtons();
                this.fragment.toolbar.setNavigationIcon(R.drawable.ic_close);
                FileManagerActivity.bottomBarHelper.show();
                this.fragment.updateTitle();
                return;
            }
            fab.show();
            this.fragment.toolbar.setTitle(R.string.SU_opt_fm);
            FileManagerActivity.bottomBarHelper.hide();
            this.fragment.toolbar.setNavigationIcon(R.drawable.ic_back);
            // With nothing selected there is no list redraw; only selectionMode is reset.
            if (this.fragment.selectedFiles.size() == 0) {
                this.fragment.selectionMode = false;
                return;
            }
            this.fragment.selectedFiles.clear();
            this.fragment.selectionMode = false;
            RecyclerView.Adapter adapter = this.fragment.list.getAdapter();
            adapter.notifyDataSetChanged();
        }
    }
}
