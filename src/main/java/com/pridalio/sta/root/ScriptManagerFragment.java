/*
 * Lists the files that FileOnlyFilter accepts in the directory passed as the "pathToDirectory"
 * argument, with a button to create a script. onCreate reads the path, and onCreateView loads the
 * list and wires up the RecyclerView, adapter, button and scroll listener. onResume reloads the
 * list and refreshes the adapter. FileListAdapter reads the files list directly, so the list is
 * refilled in place and never replaced.
 */
package com.pridalio.sta.root;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.RootShell;
import com.pridalio.sta.tools.Symbols;
import com.pridalio.sta.tools.ThemeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScriptManagerFragment extends Fragment {
    List<File> files = new ArrayList<>();
    RecyclerView recyclerView;
    RootShell shell = new RootShell();
    Symbols pathHelper = new Symbols();
    /**
     * Must come from the "pathToDirectory" argument before onCreateView runs, because new File
     * with a null path throws NullPointerException.
     */
    String directoryPath;
    private ThemeHelper theme = new ThemeHelper();

    private void loadFiles() {
        files.clear();
        // listFiles returns null when the path is not a readable directory, and the list is then
        // left empty.
        File[] filesList = new File(directoryPath).listFiles(new FileOnlyFilter(this));
        if (filesList != null) {
            files.addAll(Arrays.asList(filesList));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        files.clear();
        if (getArguments() != null) {
            directoryPath = getArguments().getString("pathToDirectory");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        files.clear();
        View v = getLayoutInflater().inflate(R.layout.script_manager_fragment, container, false);
        FloatingActionButton fab = v.findViewById(R.id.RF_SMA_fab_add);
        fab.setOnClickListener(new CreateScriptClickListener(this));
        loadFiles();
        recyclerView = v.findViewById(R.id.RF_SMA_rv_list);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnScrollListener(new ScriptFabScrollListener(this, fab));
        // The adapter is attached after loadFiles, so the first layout already has the loaded
        // files.
        recyclerView.setAdapter(new FileListAdapter(this));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up files that were added or removed while another screen was in
        // front; recyclerView is set in onCreateView, which runs before onResume.
        loadFiles();
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
