/*
 * Clears the typed mode and unchecks all twelve permission boxes, putting the chmod dialog back to
 * an empty state.
 */
package com.pridalio.sta.system;

import android.view.View;

class ChmodResetClickListener implements View.OnClickListener {

    final PermissionsClickListener owner;

    ChmodResetClickListener(final PermissionsClickListener owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        // The text is emptied rather than set to 0000, so pressing apply straight after a reset
        // passes an empty mode.
        this.owner.holder.tab.fragment.numericalInput.setText("");
        // numericalInput is enabled again so that a mode can be typed by hand after the reset.
        this.owner.holder.tab.fragment.numericalInput.setEnabled(true);
        // setChecked does not fire click listeners, so unchecking these boxes leaves the emptied
        // text as it is.
        this.owner.holder.tab.fragment.ownerRead.setChecked(false);
        this.owner.holder.tab.fragment.ownerWrite.setChecked(false);
        this.owner.holder.tab.fragment.ownerExecute.setChecked(false);
        this.owner.holder.tab.fragment.groupRead.setChecked(false);
        this.owner.holder.tab.fragment.groupWrite.setChecked(false);
        this.owner.holder.tab.fragment.groupExecute.setChecked(false);
        this.owner.holder.tab.fragment.otherRead.setChecked(false);
        this.owner.holder.tab.fragment.otherWrite.setChecked(false);
        this.owner.holder.tab.fragment.otherExecute.setChecked(false);
        this.owner.holder.tab.fragment.setUid.setChecked(false);
        this.owner.holder.tab.fragment.setGid.setChecked(false);
        this.owner.holder.tab.fragment.stickyBit.setChecked(false);
    }
}
