/*
 * Shows five battery readings in a list and keeps them current. onCreateView reads the sticky
 * ACTION_BATTERY_CHANGED intent into batteryIntent and attaches a BatteryAdapter, which formats
 * each row from that intent through the helpers here. It then registers a BatteryReceiver on the
 * activity, which swaps in each new broadcast and refreshes the list. onDestroy unregisters that
 * receiver.
 */
package com.pridalio.sta.system;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;
import com.pridalio.sta.tools.Symbols;
import com.pridalio.sta.tools.ThemeHelper;

/**
 * A fragment that shows information about the battery.
 */
public class BatteryFragment extends Fragment {

    ThemeHelper theme = new ThemeHelper();
    /**
     * Latest battery broadcast; the adapter reads it on every bind and BatteryReceiver replaces
     * it.
     */
    Intent batteryIntent;
    /**
     * Kept as a field so BatteryReceiver can reach the adapter to refresh the list.
     */
    RecyclerView recyclerView;
    Symbols constants = new Symbols();

    /**
     * A single instance is created with the fragment, so the receiver registered in onCreateView
     * is the same one unregistered in onDestroy.
     */
    private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

    /**
     * EXTRA_TEMPERATURE is in tenths of a degree; float division keeps the decimal, e.g. 253 gives
     * "25.3C".
     */
    final String formatTemperature(int temp){
        return (temp / 10f) + "C";
    }
    /**
     * Converts millivolts to volts with float division, e.g. 3987 gives "3.987V"; integer division
     * would drop the fraction and give 3.
     */
    final String formatVoltage(int mV){
        return (mV / 1000f) + "V";
    }
    /**
     * Any value outside the four listed statuses, including the 0 the adapter uses when the extra
     * is missing, gives the unknown string.
     */
    final String statusText(int status){
        switch(status){
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return getString(R.string.SU_DIA_group_battery_status_charging);
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return getString(R.string.SU_DIA_group_battery_status_discharging);
            case BatteryManager.BATTERY_STATUS_FULL:
                return getString(R.string.SU_DIA_group_battery_status_full);
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return getString(R.string.SU_DIA_group_battery_status_notCharging);
            default:
                return getString(R.string.unknown);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View view = inflater.inflate(R.layout.deviceinfo_fragment, container, false);
        recyclerView = view.findViewById(R.id.SU_DIA_rv_recycleView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //Retrieve the current (sticky) battery information.
        batteryIntent = getActivity().getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        BatteryAdapter batteryAdapter = new BatteryAdapter(this);
        recyclerView.setAdapter(batteryAdapter);
        // It can get the sticky intent at once, so the list is set up first.
        //Register the broadcast receiver on the activity to stay up to date.
        getActivity().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver from the activity it was registered on in onCreateView, so later
        // broadcasts no longer update this fragment.
        getActivity().unregisterReceiver(batteryReceiver);
    }
}
