package com.pridalio.sta.root;

import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

/**
 * Positive button of the rename dialog. It renames a font inside fontsPath through the shell.
 */
class RenameConfirmListener implements DialogInterface.OnClickListener {
    final RenameDialogListener parent;
    final EditText input;

    RenameConfirmListener(RenameDialogListener renameDialogListener, EditText editText) {
        this.parent = renameDialogListener;
        this.input = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newName = this.input.getText().toString();
        // The source is the stored file name with its extension. The target is the typed text
        // as-is, so it must include the extension.
        this.parent.parent.parent.activity.shell.moveFile(new StringBuilder(String.valueOf(this.parent.parent.parent.activity.fontsPath)).append(this.parent.parent.parent.activity.utils.slash).append(this.parent.fileName).toString(), new StringBuilder(String.valueOf(this.parent.parent.parent.activity.fontsPath)).append(this.parent.parent.parent.activity.utils.slash).append(newName).toString());
        // The row changes only if the new file exists after the move, so a failed move keeps the
        // old row. Its file is replaced and rebound, which sets the new name as text and tag.
        if (new File(new StringBuilder(String.valueOf(this.parent.parent.parent.activity.fontsPath)).append(this.parent.parent.parent.activity.utils.slash).append(newName).toString()).exists()) {
            this.parent.parent.parent.activity.fontFiles.set(this.parent.parent.holder.getAdapterPosition(), new File(this.parent.parent.parent.activity.fontsPath + this.parent.parent.parent.activity.utils.slash + newName));
            this.parent.parent.parent.recyclerView.getAdapter().notifyItemChanged(this.parent.parent.holder.getAdapterPosition());
        }
    }
}
