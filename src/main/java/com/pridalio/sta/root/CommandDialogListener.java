package com.pridalio.sta.root;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;

import java.io.File;

/**
 * Click on a script row offers to edit or delete that script. Item 0 opens the editor; item 1
 * deletes the file through the fragment's shell and removes the row once it is gone.
 */
class CommandDialogListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final FileListAdapter adapter;
    final RecyclerView.ViewHolder holder;

    CommandDialogListener(FileListAdapter fileListAdapter, RecyclerView.ViewHolder holder) {
        this.adapter = fileListAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The tag is the file name, set in FileListAdapter.
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.fragment.getActivity());
        builder.setTitle(view.getTag().toString());
        builder.setItems(new String[]{adapter.fragment.getString(R.string.edit),
                adapter.fragment.getString(R.string.delete)}, this);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int position = holder.getAdapterPosition();
        File script = adapter.fragment.files.get(position);
        String path = adapter.fragment.directoryPath + adapter.fragment.pathHelper.slash + script.getName();
        switch (which) {
            case 0:
                Intent intent = new Intent(adapter.fragment.getActivity(), ScriptManagerEditActivity.class);
                intent.putExtra("pathToFileForEdit", path);
                adapter.fragment.startActivity(intent);
                break;
            case 1:
                adapter.fragment.shell.deleteFile(path);
                if (!new File(path).exists()) {
                    adapter.fragment.files.remove(position);
                    adapter.notifyItemRemoved(position);
                }
                break;
        }
    }
}
