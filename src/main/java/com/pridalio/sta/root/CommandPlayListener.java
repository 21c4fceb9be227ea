/*
 * Reacts to a choice in the command dialog; choosing the first and only item, play, just shows a
 * toast saying that the feature is disabled.
 */
package com.pridalio.sta.root;

import android.content.DialogInterface;

class CommandPlayListener implements DialogInterface.OnClickListener {

    final CommandClickListener owner;

    CommandPlayListener(CommandClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                owner.owner.fragment.theme.showToast(owner.owner.fragment.getActivity(), "Sorry, but this feature very buggy, so we must disable this feature. In future version this feture will work...");
                break;
        }
    }
}
