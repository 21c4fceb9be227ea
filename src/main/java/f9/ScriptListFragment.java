/*
 * Lists the files of one folder as tappable rows, each showing only its file name. The folder path
 * comes from the arguments in onCreate. The adapter reads the shared scripts list, which load
 * refills and sorts on each resume and after a delete. A tap offers edit or delete; delete asks
 * first, removes the file with a root rm -f, then reloads. When the app cannot list the folder
 * itself, the listing comes from ShellUtils.listDir.
 */
package f9;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pridalio.sta.R;
import com.pridalio.sta.databinding.ListItemBinding;
import com.pridalio.sta.root.script_manager.ScriptManagerEditActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import common.DeviceViewHolder;
import shell.ShellUtils;

/**
 * One page of the script manager: the scripts of the folder in argument "pathToDirectory". A tap
 * on a script offers to edit it (ScriptManagerEditActivity) or to delete it (as root). The list
 * is read again each time the page resumes, so a script made or changed elsewhere shows.
 */
public final class ScriptListFragment extends Fragment {
    /**
     * Set in onCreate from the arguments; load needs it.
     */
    public String directory;
    /**
     * Full paths, shared with the adapter; load replaces its contents in place.
     */
    public final List<String> scripts = new ArrayList<>();
    /**
     * Null until onCreateView; load checks it before notifying.
     */
    private RecyclerView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        directory = requireArguments().getString("pathToDirectory");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = (RecyclerView) inflater.inflate(R.layout.script_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new RecyclerView.Adapter<DeviceViewHolder<ListItemBinding>>() {
            @Override
            public int getItemCount() {
                return scripts.size();
            }

            @Override
            public DeviceViewHolder<ListItemBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
                DeviceViewHolder<ListItemBinding> holder = new DeviceViewHolder<>(ListItemBinding.inflate(inflater, parent, false));
                holder.binding.root.setOnClickListener(v -> {
                    // The position is read at click time, since the row may have moved since
                    // binding; NO_POSITION means the row is being removed.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) showOptions(scripts.get(position));
                });
                return holder;
            }

            @Override
            public void onBindViewHolder(DeviceViewHolder<ListItemBinding> holder, int position) {
                // Shows only the file name; the full path stays in the list.
                holder.binding.root.setText(new File(scripts.get(position)).getName());
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    /** Reads the folder's files (directly when the app may list it, otherwise as root). */
    public void load() {
        scripts.clear();
        // listFiles gives null when the folder cannot be read, which sends the listing to root.
        File[] files = new File(directory).listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are left out of the direct listing.
                if (!file.isDirectory()) scripts.add(file.getPath());
            }
        } else {
            scripts.addAll(ShellUtils.listDir(directory));
        }
        // Sorted by full path in plain string order, so "B.sh" comes before "a.sh".
        Collections.sort(scripts);
        // Before the view exists, only the list is filled; the adapter reads it when it is
        // attached.
        if (list != null && list.getAdapter() != null) list.getAdapter().notifyDataSetChanged();
    }

    private void showOptions(String script) {
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(new File(script).getName())
                .setItems(new String[]{getString(R.string.edit), getString(R.string.delete)}, (dialog, which) -> {
                    // Item 0 is edit and item 1 is delete, in the order of the array above.
                    if (which == 0) {
                        Intent intent = new Intent(requireContext(), ScriptManagerEditActivity.class);
                        // The editor receives the full path under this extra key.
                        intent.putExtra("pathToFileForEdit", script);
                        startActivity(intent);
                    } else {
                        confirmDelete(script);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void confirmDelete(String script) {
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(new File(script).getName())
                .setMessage(R.string.deleteConfirm)
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    // The path is quoted for the shell, and -f keeps a missing file from being an
                    // error; the list is then read again.
                    ShellUtils.exec("rm -f " + ShellUtils.quote(script), null);
                    load();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
