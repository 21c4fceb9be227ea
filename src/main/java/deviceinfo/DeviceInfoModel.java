/*
 * Holds what the device-info screens share: the chosen group, its rows as a state flow, and the
 * battery receiver and broadcast. Callers change groupType or batteryIntent and then call reload.
 * reload reads through the repository and publishes the new list to observers.
 */
package deviceinfo;

import android.content.BroadcastReceiver;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import items.InfoGroup;
import items.InfoProperty;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import repository.DeviceInfoRepository;

/**
 * State of the device-info screens: the groups, the chosen group (an InfoGroup id), its rows,
 * and for the battery group its receiver and the last battery broadcast.
 */
public final class DeviceInfoModel {
    public final DeviceInfoRepository repository;
    public ArrayList<InfoGroup> groups;
    /**
     * reload reads this group, so set it before reloading.
     */
    public int groupType;
    public BroadcastReceiver batteryReceiver;
    /**
     * Null until the first broadcast arrives.
     */
    public Intent batteryIntent;
    /**
     * Starts empty, so observers get an empty list before the first read.
     */
    public final MutableStateFlow<List<InfoProperty>> properties = StateFlowKt.MutableStateFlow(Collections.emptyList());

    public DeviceInfoModel(DeviceInfoRepository repository) {
        this.repository = repository;
    }

    /** Reads the chosen group's rows again (blocking) and publishes them. */
    public void reload() {
        properties.setValue(repository.read(groupType, batteryIntent));
    }
}
