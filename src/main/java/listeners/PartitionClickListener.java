/*
 * Builds the three extras of the partition details screen from one of two sources and starts that
 * screen. The parted constructor sets parted and id, and the list constructor sets list, position
 * and file. onClick picks the branch by which of these is set.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pridalio.sta.root.partitions_manager.PartedActivity;
import com.pridalio.sta.root.partitions_manager.PartitionsManagerActivity;
import com.pridalio.sta.root.partitions_manager.PartitionsManagerPartitionDetailsActivity;

import java.io.File;
import java.util.List;

import partitions.Partition;

/**
 * Opens the details of a partition (PartitionsManagerPartitionDetailsActivity: its sysfs folder,
 * the folder of its device node and its name).
 * <ul>
 * <li>From the partitions list: the file is a by-name link (standard scan), whose target names
 * the block device, or a bare partition name (advanced scan), whose sysfs folder is the scanned
 * one of the same index.</li>
 * <li>Case 9, a card of the parted viewer (tag = index in partitions): partition N of the shown
 * disk, e.g. mmcblk0p3 of /dev/block/mmcblk0 or sda3 of /dev/sda.</li>
 * </ul>
 */
public final class PartitionClickListener implements View.OnClickListener {
    private final int id;
    private final PartedActivity parted;
    private final PartitionsManagerActivity list;
    private final int position;
    private final File file;

    public PartitionClickListener(int id, PartedActivity activity) {
        this.id = id;
        this.parted = activity;
        this.list = null;
        this.position = -1;
        this.file = null;
    }

    public PartitionClickListener(PartitionsManagerActivity activity, int position, File file) {
        this.id = 0;
        this.parted = null;
        this.list = activity;
        this.position = position;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        if (parted != null) {
            // Only id 9 is handled for parted cards.
            if (id != 9) return;
            // The card's tag must be an Integer index into partitions.
            Partition partition = parted.partitions[(Integer) view.getTag()];
            File disk = new File(parted.devicePath);
            String diskName = disk.getName();
            // A 'p' separator is added only when the disk name ends in a digit, so mmcblk0 with
            // number 3 gives mmcblk0p3 and sda gives sda3.
            String name = diskName + (Character.isDigit(diskName.charAt(diskName.length() - 1)) ? "p" : "") + partition.number;
            // The disk's parent folder, such as /dev/block for /dev/block/mmcblk0, is passed as
            // the device-node folder.
            open(parted, "/sys/class/block/" + name, disk.getParent(), name);
        } else if (file.isAbsolute()) {
            String device;
            try {
                // Resolving the link gives the block device, so a link boot pointing at
                // /dev/block/mmcblk0p20 gives mmcblk0p20; if resolving fails, the link's own name
                // is used.
                device = file.getCanonicalFile().getName();
            } catch (java.io.IOException e) {
                device = file.getName();
            }
            // The link's folder and name are passed, so the screen names the by-name entry while
            // the sysfs folder comes from the target.
            open(list, "/sys/class/block/" + device, file.getParent(), file.getName());
        } else {
            String name = file.getPath();
            List<String> names = list.getPartitionNames();
            List<String> dirs = list.getDeviceDirs();
            // Names and device folders are parallel lists; a missing list, an unknown name or an
            // index past dirs falls back to /sys/class/block/<name>.
            int index = names == null ? -1 : names.indexOf(name);
            String partDir = index >= 0 && index < dirs.size() ? dirs.get(index) : "/sys/class/block/" + name;
            String byName = list.getPartitionsDir();
            // The by-name folder is used only if it holds an entry of this name, otherwise
            // /dev/block.
            String devBlocks = byName != null && new File(byName, name).exists() ? byName : "/dev/block";
            open(list, partDir, devBlocks, name);
        }
    }

    private static void open(Activity activity, String partDir, String devBlocksDir, String name) {
        Intent intent = new Intent(activity, PartitionsManagerPartitionDetailsActivity.class);
        intent.putExtra("pathToCurrentPartDir", partDir);
        intent.putExtra("pathToDevBlocksDirectory", devBlocksDir);
        intent.putExtra("currentPartName", name);
        activity.startActivity(intent);
    }
}
