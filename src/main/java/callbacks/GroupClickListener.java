/*
 * Handles taps on a group tile. It takes the InfoGroup that GroupsAdapter stored as the tile's
 * tag, writes its id into the shared device-info model as groupType, and navigates to the overview
 * destination, whose rows are then read for that groupType.
 */
package callbacks;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.landania.sta.fragments.system.deviceInfo.DeviceInfoGroupsFragment;
import com.pridalio.sta.R;

import deviceinfo.DeviceInfoModel;

import items.InfoGroup;

import viewmodels.SharedViewModel;

/**
 * Click on a device-info group: makes it the chosen group and opens its rows.
 */
public final class GroupClickListener implements View.OnClickListener {
    public final DeviceInfoGroupsFragment fragment;

    public GroupClickListener(DeviceInfoGroupsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an InfoGroup as bound by GroupsAdapter; any other tag throws
        // ClassCastException.
        InfoGroup group = (InfoGroup) view.getTag();
        DeviceInfoModel model = (DeviceInfoModel) ((SharedViewModel) fragment.viewModel.getValue()).modelStore.deviceInfoModel;
        model.groupType = group.id;
        NavHostFragment.findNavController(fragment).navigate(R.id.deviceInfoOverviewFragment);
    }
}
