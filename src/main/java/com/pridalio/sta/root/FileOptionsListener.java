/*
 * Opens a dialog for a tapped font row with cancel, delete and rename buttons, showing the file
 * name as the message. The row's holder is kept so the rename confirm step can read the row's
 * current adapter position and update that row.
 */
package com.pridalio.sta.root;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;

class FileOptionsListener implements View.OnClickListener {
    final FontListAdapter parent;
    final RecyclerView.ViewHolder holder;

    FileOptionsListener(FontListAdapter fontListAdapter, RecyclerView.ViewHolder holder) {
        this.parent = fontListAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The tag is the file name with its extension, set in FontListAdapter. A row with no tag
        // would throw here.
        String fileName = view.getTag().toString();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.parent.activity);
        builder.setMessage(fileName);
        builder.setTitle(R.string.ad_t_choose_command);
        builder.setNegativeButton(android.R.string.cancel, null);
        // The delete and rename handlers both get the file name taken from the tag, and rename
        // also gets the tapped view.
        builder.setNeutralButton(R.string.delete, new DeleteFontDialogListener(this, fileName));
        builder.setPositiveButton(R.string.ad_b_rename, new RenameDialogListener(this, fileName, view));
        builder.show();
    }
}
