/*
 * Runnable posted for the parted viewer's screen updates, with id choosing the action. Each case
 * reads values that the activity and PartedConfig already hold, so those must be set before
 * posting. Cases 0 and 2 skip the list refresh while the partition list has no adapter.
 */
package partitions;

import android.widget.Toast;

import com.pridalio.sta.R;
import com.pridalio.sta.databinding.PartedBinding;
import com.pridalio.sta.root.partitions_manager.PartedActivity;

import config.PartedConfig;

/**
 * Merged runnables the parted viewer posts after reading a device: case 0 redraws the partition
 * list, case 1 shows the disk (parted version, device, model, table type, sector sizes), case 2
 * tells that the device has no readable partition table and offers the picker again.
 */
public final class PartitionsLoadedRunnable implements Runnable {
    private final PartedActivity activity;
    private final int id;

    public PartitionsLoadedRunnable(PartedActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        PartedBinding binding = activity.getBinding();
        switch (id) {
            case 0:
                if (binding.partitionList.getAdapter() != null) binding.partitionList.getAdapter().notifyDataSetChanged();
                break;
            case 1:
                // The version and device path are shown as they are. The other lines get a
                // resource label followed by ": ".
                binding.binaryVersion.setText(activity.partedVersion);
                binding.blockPath.setText(activity.devicePath);
                binding.memoryModel.setText(activity.getString(R.string.parted_model) + ": " + activity.diskModel);
                // The table type is read from the static PartedConfig, not from the activity.
                binding.partitionTableType.setText(activity.getString(R.string.parted_tableType) + ": " + PartedConfig.partitionTableType);
                binding.sectorSize.setText(activity.getString(R.string.parted_sectorSize) + ": " + activity.diskSize);
                break;
            case 2:
                if (binding.partitionList.getAdapter() != null) binding.partitionList.getAdapter().notifyDataSetChanged();
                // The device path fills the string resource's format argument. The message stays
                // up for the long toast duration.
                Toast.makeText(activity, activity.getString(R.string.parted_cannotRead, activity.devicePath), Toast.LENGTH_LONG).show();
                // The picker is shown again with false as its argument.
                activity.showDevicePicker(false);
                break;
            default:
                break;
        }
    }
}
