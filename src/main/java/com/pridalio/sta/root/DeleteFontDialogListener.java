/*
 * Handles the delete choice for a font by first asking for confirmation. Only the yes button goes
 * on to DeleteFontConfirmListener, which uses this listener to reach fontName and the row holder.
 */
package com.pridalio.sta.root;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.pridalio.sta.R;

class DeleteFontDialogListener implements DialogInterface.OnClickListener {

    final FileOptionsListener owner;
    final String fontName;

    DeleteFontDialogListener(FileOptionsListener owner, String fontName) {
        this.owner = owner;
        this.fontName = fontName;
    }

    public void onClick(DialogInterface dialog, int which) {
        AlertDialog.Builder ad = new AlertDialog.Builder(owner.parent.activity);
        ad.setTitle(R.string.ad_t_attention);
        ad.setMessage(R.string.ad_msg_ays);
        // No closes the dialog without deleting anything.
        ad.setNegativeButton(R.string.no, null);
        ad.setPositiveButton(R.string.yes, new DeleteFontConfirmListener(this));
        ad.show();
    }
}
