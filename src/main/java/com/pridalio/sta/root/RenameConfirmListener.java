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
        // The source gets ".ttf" appended because the stored name has it stripped. The target is
        // the typed text as-is, so it must include the extension.
        this.parent.parent.parent.activity.shell.moveFile(new StringBuilder(String.valueOf(this.parent.parent.parent.activity.fontsPath)).append(this.parent.parent.parent.activity.utils.separator).append(this.parent.fileName).append(".ttf").toString(), new StringBuilder(String.valueOf(this.parent.parent.parent.activity.fontsPath)).append(this.parent.parent.parent.activity.utils.separator).append(newName).toString());
        // The view's tag changes only if the new file exists after the move, so a failed move
        // keeps the old tag.
        if (new File(new StringBuilder(String.valueOf(this.parent.parent.parent.activity.fontsPath)).append(this.parent.parent.parent.activity.utils.separator).append(newName).toString()).exists()) {
            this.parent.view.setTag(new StringBuilder(String.valueOf(this.parent.parent.parent.activity.fontsPath)).append(this.parent.parent.parent.activity.utils.separator).append(newName.replaceAll(".ttf", "")).toString());
        }
    }
}
