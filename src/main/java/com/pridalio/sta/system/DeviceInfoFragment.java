/*
 * Shows the device information list. onCreateView inflates the layout, finds its RecyclerView,
 * gives it a vertical LinearLayoutManager and attaches a DeviceInfoAdapter bound to this fragment,
 * which reads strings and the theme from it.
 */
package com.pridalio.sta.system;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;
import com.pridalio.sta.tools.ThemeHelper;

/**
 * A fragment that shows information about the device and its Android system.
 */
public class DeviceInfoFragment extends Fragment{

    /**
     * Read by the adapter, which applies it to every row on bind.
     */
    ThemeHelper theme = new ThemeHelper();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.deviceinfo_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.SU_DIA_rv_recycleView);
        // The adapter's row count never changes, so the RecyclerView need not resize when its
        // content updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DeviceInfoAdapter adapter = new DeviceInfoAdapter(this);
        recyclerView.setAdapter(adapter);
        return view;
    }


}
