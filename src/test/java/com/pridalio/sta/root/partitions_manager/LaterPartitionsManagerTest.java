/*
 * Checks the partitions manager over the by-name folder: listing its partitions, opening the
 * details screen and backing a partition up to a file. It also flashes an image onto a partition
 * after a confirmation. A second test switches the scan to /sys/block through a preference, and a
 * third feeds the details screen a temporary sysfs-like folder. clean() removes the backup,
 * rewrites the flashed partition and clears the preferences, so each test starts from the same
 * files and settings. details() taps a row and builds the activity from the intent it started.
 */
package com.pridalio.sta.root.partitions_manager;

import static com.pridalio.sta.root.LaterSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.Device;
import com.pridalio.sta.R;
import com.pridalio.sta.databinding.ActivityBinding;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The partitions manager (later version) lists the stand-in's by-name partitions; a row opens the details, whose
 * buttons back a partition up to a file and flash an image onto a partition.
 */
@RunWith(RobolectricTestRunner.class)
public class LaterPartitionsManagerTest {

    /**
     * The partitions listed are the files of this folder; "cache" is flashed and then rewritten by
     * clean().
     */
    static final String BY_NAME = "/dev/block/platform/sdio_emmc/by-name";

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    @After
    public void clean() throws Exception {
        new File("/sdcard/Download/boot.img").delete();
        // The flash test leaves the boot image's bytes in "cache"; 65536 zero bytes are written
        // back so the next test starts from the same contents.
        Files.write(new File(BY_NAME, "cache").toPath(), new byte[65536]);
        // Clearing the preferences removes the "c11" choice the advanced test sets, so other tests
        // use the default scan.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.pridalio.sta_preferences", Context.MODE_PRIVATE)
                .edit().clear().commit();
    }

    static PartitionsManagerActivity open() throws Exception {
        PartitionsManagerActivity a = Robolectric.buildActivity(PartitionsManagerActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.partitionsList);
        assertTrue(await(() -> list.getAdapter() != null));
        return a;
    }

    static List<String> names(PartitionsManagerActivity a) {
        RecyclerView list = a.findViewById(R.id.partitionsList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            names.add(((TextView) row(list, i)).getText().toString());
        return names;
    }

    /** Taps the row called name and opens the details screen it starts. */
    static PartitionsManagerPartitionDetailsActivity details(PartitionsManagerActivity a, String name) {
        // The row index is the name's position in the displayed order, so a name absent from the
        // list gives -1.
        row(a.findViewById(R.id.partitionsList), names(a).indexOf(name)).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        return Robolectric.buildActivity(PartitionsManagerPartitionDetailsActivity.class, intent).setup().get();
    }

    /**
     * Positive button of the dialog now shown; its enabled state is how the dialogs accept or
     * refuse a path.
     */
    static Button ok() {
        return ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void listOpensDetailsThatBackUpAndFlash() throws Exception {
        PartitionsManagerActivity a = open();
        List<String> names = names(a);
        // The list order is not fixed, so the names are sorted before comparison.
        names.sort(null);
        assertEquals(Arrays.asList("boot", "cache", "recovery", "system", "userdata"), names);

        PartitionsManagerPartitionDetailsActivity boot = details(a, "boot");
        Intent extras = boot.getIntent();
        assertEquals(BY_NAME, extras.getStringExtra("pathToDevBlocksDirectory"));
        assertEquals("boot", boot.getBinding().toolbar.getTitle().toString());
        // The stand-in's partitions are files, with no sysfs folder: the details say "unknown"
        assertEquals("Size: unknown", boot.getBinding().size.getText().toString());

        // Backup: an existing path is refused, a new file in an existing folder is written
        boot.getBinding().createBackupButton.performClick();
        fields(dialog()).get(0).setText("/sdcard/Download");
        // "/sdcard/Download" already exists, so OK stays disabled; a new file in that existing
        // folder enables it.
        assertFalse(ok().isEnabled());
        fields(dialog()).get(0).setText("/sdcard/Download/boot.img");
        assertTrue(ok().isEnabled());
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        File image = new File("/sdcard/Download/boot.img");
        // The copy is done when the file holds all 65536 bytes and the progress fragment has been
        // removed.
        assertTrue(await(() -> image.length() == 65536 && boot.getSupportFragmentManager().getFragments().isEmpty()));
        assertTrue(new String(Files.readAllBytes(image.toPath())).startsWith("ANDROID!"));

        // Flash: only an existing .img file is taken; after the confirmation it is written to the partition
        PartitionsManagerPartitionDetailsActivity cache = details(a, "cache");
        cache.getBinding().flashButton.performClick();
        // The path is pre-filled as /sdcard/ + partition name + ".img". That file does not exist,
        // so OK stays disabled.
        assertEquals("/sdcard/cache.img", fields(dialog()).get(0).getText().toString());
        assertFalse(ok().isEnabled());
        fields(dialog()).get(0).setText("/sdcard/Download/boot.img");
        // The first OK takes the image path; the second is the confirmation dialog that starts the
        // flash.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(await(() -> cache.getString(R.string.flashDone).equals(ShadowToast.getTextOfLatestToast())));
        // "cache" now starts with the same bytes as the backed-up boot image.
        assertTrue(new String(Files.readAllBytes(new File(BY_NAME, "cache").toPath())).startsWith("ANDROID!"));
    }

    @Test
    public void advancedScanNamesTheDisksOfSysBlockByTheirUevent() throws Exception {
        // Setting "c11" to "advanced" makes the manager scan /sys/block instead of the by-name
        // folder.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.pridalio.sta_preferences", Context.MODE_PRIVATE)
                .edit().putString("c11", "advanced").commit();
        PartitionsManagerActivity a = open();
        // A disk's uevent has no PARTNAME: its DEVNAME, which is the name of its /sys/block entry
        String[] disks = new File("/sys/block").list();
        Arrays.sort(disks);
        // Names come out sorted, so the sorted entries of /sys/block must match both the view
        // model's names and the rows.
        assertEquals(Arrays.asList(disks), a.getPartitionNames());
        assertEquals(Arrays.asList(disks), names(a));
        // A row opens the details of that disk's sysfs folder
        if (disks.length > 0) {
            PartitionsManagerPartitionDetailsActivity d = details(a, disks[0]);
            assertEquals("/sys/block/" + disks[0], d.getIntent().getStringExtra("pathToCurrentPartDir"));
            assertEquals("Device name: " + disks[0], d.getBinding().devName.getText().toString());
        }
    }

    @Test
    public void detailsReadSysfsValuesAndTheUevent() throws Exception {
        // A temporary folder plays the partition's sysfs folder, and its files give the values the
        // details read.
        File dir = Files.createTempDirectory("mmcblk0p30").toFile();
        write(dir + "/size", "8388608\n");
        write(dir + "/removable", "0\n");
        write(dir + "/ro", "1\n");
        write(dir + "/force_ro", "2\n");
        write(dir + "/uevent", "MAJOR=259\nMINOR=14\nDEVNAME=mmcblk0p30\nDEVTYPE=partition\nPARTN=30\nPARTNAME=userdata\n");
        Intent intent = new Intent().putExtra("pathToCurrentPartDir", dir.getPath())
                .putExtra("pathToDevBlocksDirectory", BY_NAME).putExtra("currentPartName", "userdata");
        PartitionsManagerPartitionDetailsActivity d =
                Robolectric.buildActivity(PartitionsManagerPartitionDetailsActivity.class, intent).setup().get();
        // 8388608 sectors of 512 bytes: 4 GiB
        assertEquals(4294967296L, d.partSizeBytes);
        // 4294967296 / 1048576 = 4096, shown with the raw sector count. removable 0 reads No and
        // ro 1 reads Yes, force_ro 2 is shown as is, and the absent ro-until-power-on and parts
        // count read "unknown".
        assertEquals("Size: 4096Mb (8388608)|Removable: No|Read only: Yes|Forced read only: 2|"
                + "Read only until next power on: unknown|Major: 259|Minor: 14|Device name: mmcblk0p30|Device type: partition|"
                + "Partition number: 30|Partition name: userdata|Number of partitions: unknown", labels(d));

        // A uevent on one line (as some kernels print it), of a disk without partition keys
        write(dir + "/uevent", "MAJOR=179 MINOR=0 DEVNAME=mmcblk0 DEVTYPE=disk NPARTS=31");
        // Without the size file, the size reads "unknown".
        new File(dir, "size").delete();
        // The same intent gives a new activity, which reads the changed files again.
        d = Robolectric.buildActivity(PartitionsManagerPartitionDetailsActivity.class, intent).setup().get();
        assertEquals("Size: unknown|Removable: No|Read only: Yes|Forced read only: 2|Read only until next power on: unknown|"
                + "Major: 179|Minor: 0|Device name: mmcblk0|Device type: disk|Partition number: unknown|"
                + "Partition name: unknown|Number of partitions: 31", labels(d));
    }

    static String labels(PartitionsManagerPartitionDetailsActivity d) {
        ActivityBinding b = d.getBinding();
        StringBuilder s = new StringBuilder();
        for (TextView v : new TextView[]{b.size, b.removable, b.readOnly, b.forceReadOnly, b.readOnlyUntilNextPowerOn,
                b.major, b.minor, b.devName, b.devType, b.partNum, b.partName, b.numOfParts})
            s.append(s.length() > 0 ? "|" : "").append(v.getText().toString().trim());
        return s.toString();
    }
}
