/*
 * Opens a command dialog when a file-list row is long-pressed, unless selection has already been
 * finished. It reads the row's path and position from the view's tags, caches the scanner's
 * matching entry when the scanner is in long format, and wires the dialog's delete, rename,
 * permissions and properties buttons. Each button listener receives this listener, the dialog and
 * the file, and delete and rename also get the row position. Through the tab link those listeners
 * reach the owning fragment.
 */
package com.pridalio.sta.system;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.pridalio.sta.MainActivity;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.LsEntry;

import java.io.File;

class FileLongClickListener implements View.OnLongClickListener {

    final FileListAdapter tab;

    /**
     * Scanner entry for the pressed row, set only in long-format mode; otherwise it keeps whatever
     * an earlier press left in it, or null.
     */
    LsEntry selectedItem;

    @Override
    public boolean onLongClick(View v) {
        if (!tab.fragment.selectionDone) {
            // The row position is stored under its own tag id, separate from the path held in the
            // default tag.
            int position = (int) v.getTag(R.id.position);

            String fileName = v.getTag().toString();
            File file = new File(fileName);

            if (tab.fragment.scanner.isLongFormat()) {
                // The scanner sorts its entries by path, not in row order, so the entry is looked
                // up by the row's name; a folder's entry ends in a slash.
                selectedItem = tab.fragment.scanner.findEntry(file.getName() + (tab.fragment.isFolderEntry(file) ? tab.fragment.paths.slash : ""));
            }

            // Inflated without a parent because the dialog supplies its own container through
            // setView.
            LinearLayout commandLayout =
                    (LinearLayout)
                            tab.fragment.getLayoutInflater().inflate(
                                            R.layout.filemanager_commands, null, false);

            Context context = tab.fragment.getActivity();
            assert context != null;

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.ad_t_choose_command);
            builder.setView(commandLayout);

            AlertDialog dialog = builder.create();
            // The dialog is shown before the buttons are wired; each listener is given the dialog
            // so it can dismiss it.
            dialog.show();

            Button deletebutton = commandLayout.findViewById(R.id.SU_FMA_commands_safelydel);
            deletebutton.setOnClickListener(new SafeDeleteClickListener(this, dialog, file, position));

            Button renameButton = commandLayout.findViewById(R.id.SU_FMA_commands_rename);
            renameButton.setOnClickListener(new RenameDialogClickListener(this, dialog, file, position));

            Button permissionsButton = commandLayout.findViewById(R.id.SU_FMA_commands_permissions);
            // The permissions button is wired and made visible only when preference "c0" is true;
            // otherwise it keeps the layout's visibility and gets no listener.
            if (MainActivity.prefs.getBoolean("c0", false)) {
                permissionsButton.setOnClickListener(new PermissionsClickListener(this, dialog, file));
                permissionsButton.setVisibility(View.VISIBLE);
            }

            final Button properties = commandLayout.findViewById(R.id.SU_FMA_commands_properties);
            properties.setOnClickListener(new FilePropertiesListener(this, dialog, file));

            // All four buttons are styled, whether or not the permissions button was made visible.
            tab.fragment.theme.styleButtons(
                    new Button[] {deletebutton, renameButton, permissionsButton, properties});
        }
        // Returning true consumes the long press, so the view's regular click does not also run
        // when the touch ends.
        return true;
    }

    FileLongClickListener(FileListAdapter tab) {
        this.tab = tab;
    }
}
