/*
 * Lists the files in /system/media that ModFileFilter accepts and shows them as a two-column grid
 * of cards through BootAnimListAdapter. The adapter reads this fragment's theme and fileHelper
 * fields to style each card and to label it.
 */
package com.pridalio.sta.root;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;
import com.pridalio.sta.tools.FileUtils;
import com.pridalio.sta.tools.ThemeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BootAnimFragment extends Fragment {
    public int mode;
    ThemeHelper theme = new ThemeHelper();
    FileUtils fileHelper = new FileUtils();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An arguments bundle is required here, because getArguments() returning null would throw.
        // If the "mode" key is missing, it reads as 0.
        this.mode = getArguments().getInt("mode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The files are wrapped in an ArrayList so the adapter gets a list that can be changed,
        // unlike the fixed-size view that Arrays.asList returns.
        List files = new ArrayList(Arrays.asList(new File("/system/media").listFiles(new ModFileFilter(this))));
        View root = getLayoutInflater().inflate(R.layout.bootanim_manager_fragment, container, false);
        RecyclerView rv = (RecyclerView) root.findViewById(R.id.RM_BAMA_BAMAF_rv_list);
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv.setAdapter(new BootAnimListAdapter(this, files));
        return root;
    }
}
