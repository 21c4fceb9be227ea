/*
 * Builds a four-digit octal mode from the permission checkboxes and puts it in numericalInput,
 * where ChmodApplyClickListener later reads it. Each group adds read 4, write 2 and execute 1, so
 * every digit lies from 0 to 7 and stays one character.
 */
package com.pridalio.sta.system;

import android.view.View;

class ChmodCheckListener implements View.OnClickListener {

    final PermissionsClickListener owner;

    ChmodCheckListener(final PermissionsClickListener owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        int user = 0;
        user += this.owner.holder.tab.fragment.ownerRead.isChecked() ? 4 : 0;
        user += this.owner.holder.tab.fragment.ownerWrite.isChecked() ? 2 : 0;
        user += this.owner.holder.tab.fragment.ownerExecute.isChecked() ? 1 : 0;

        int group = 0;
        group += this.owner.holder.tab.fragment.groupRead.isChecked() ? 4 : 0;
        group += this.owner.holder.tab.fragment.groupWrite.isChecked() ? 2 : 0;
        group += this.owner.holder.tab.fragment.groupExecute.isChecked() ? 1 : 0;

        int other = 0;
        other += this.owner.holder.tab.fragment.otherRead.isChecked() ? 4 : 0;
        other += this.owner.holder.tab.fragment.otherWrite.isChecked() ? 2 : 0;
        other += this.owner.holder.tab.fragment.otherExecute.isChecked() ? 1 : 0;

        // The special bits use the same weights: setuid 4, setgid 2, sticky 1. For example, setuid
        // with owner read and write and nothing else gives special 4, user 6, group 0 and other 0,
        // so the text becomes 4600.
        int special = 0;
        special += this.owner.holder.tab.fragment.setUid.isChecked() ? 4 : 0;
        special += this.owner.holder.tab.fragment.setGid.isChecked() ? 2 : 0;
        special += this.owner.holder.tab.fragment.stickyBit.isChecked() ? 1 : 0;

        // Digits are joined as text so that leading zeros are kept. The special digit comes first,
        // as chmod and ChmodTextWatcher read it, so 0755 stays 0755.
        this.owner.holder.tab.fragment.numericalInput.setText(String.valueOf(special)
                .concat(String.valueOf(user))
                .concat(String.valueOf(group))
                .concat(String.valueOf(other)));
    }
}
