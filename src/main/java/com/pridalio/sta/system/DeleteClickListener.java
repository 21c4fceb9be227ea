/*
 * Asks before deleting. A click opens an alert titled by ad_t_attention with the message
 * ad_msg_ays. No has no listener and only closes the alert, while Yes passes this listener to a
 * ConfirmDeleteListener, which starts the deletion through the fragment.
 */
package com.pridalio.sta.system;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pridalio.sta.R;

class DeleteClickListener implements View.OnClickListener {
    final FileManagerFragment fragment;

    DeleteClickListener(FileManagerFragment fileManagerFragment) {
        this.fragment = fileManagerFragment;
    }

    @Override
    public void onClick(View view) {
        Context context = this.fragment.getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.ad_t_attention);
        builder.setMessage(R.string.ad_msg_ays);
        builder.setNegativeButton(R.string.no, null);
        builder.setPositiveButton(R.string.yes, new ConfirmDeleteListener(this));
        builder.show();
    }
}
