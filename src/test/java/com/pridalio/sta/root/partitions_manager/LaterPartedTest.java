/*
 * Checks the parted viewer activity on disk image files made with the parted command. open() sets
 * the activity's device list before setup(), so the picker dialog shown at start offers those
 * paths. Picking one runs parted on it and fills the labels and the partition list. A partition
 * card then starts the details activity with paths derived from the disk. The second test also
 * checks the default scan of /sys/block, the cancel paths of the picker and the parsing of
 * parted's machine-readable lines.
 */
package com.pridalio.sta.root.partitions_manager;

import static com.pridalio.sta.root.LaterSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.Device;
import com.pridalio.sta.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import partitions.Partition;

/**
 * The parted viewer (later version) reads the partition table of a picked disk with parted. The disks it scans
 * (/sys/block of this machine) have no node under /dev/block here, so the disks picked are image files the test
 * makes with parted: one with a GPT of two partitions, one without a table.
 */
@RunWith(RobolectricTestRunner.class)
public class LaterPartedTest {

    /**
     * Temporary folder of the image files, created once for the whole class in device().
     */
    static File dir;

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
        dir = Files.createTempDirectory("parted").toFile();
        // An 8 MiB image with a GPT: "boot" from 1 MiB to 3 MiB and "data" from 3 MiB to 7 MiB.
        image("mmcblk9", "mklabel gpt mkpart boot ext4 1MiB 3MiB mkpart data 3MiB 7MiB");
        image("blank", null);
    }

    static void image(String name, String commands) throws Exception {
        try (RandomAccessFile f = new RandomAccessFile(new File(dir, name), "rw")) {
            // 8 << 20 = 8388608 bytes, 8 MiB, is the size of every image.
            f.setLength(8 << 20);
        }
        if (commands != null)
            assertEquals(0, new ProcessBuilder(("parted -s " + dir + "/" + name + " " + commands).split(" "))
                    .redirectErrorStream(true).start().waitFor());
    }

    /** The viewer with these disks where its scan of /sys/block puts the disks found. */
    static PartedActivity open(String... disks) {
        ActivityController<PartedActivity> c = Robolectric.buildActivity(PartedActivity.class);
        // get() returns the activity before its lifecycle runs, so the list set here replaces what
        // the scan would find.
        c.get().devices = disks;
        return c.setup().get();
    }

    static String text(PartedActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedDiskShowsItsPartitions() throws Exception {
        PartedActivity a = open(dir + "/blank", dir + "/mmcblk9");
        assertTrue(new File(a.getFilesDir(), "parted").canExecute());
        // A disk without a partition table: told so, and the picker comes again
        item(dialog(), 0);
        String cannot = a.getString(R.string.parted_cannotRead, dir + "/blank");
        assertTrue(await(() -> cannot.equals(ShadowToast.getTextOfLatestToast())));
        item(dialog(), 1);
        // A successful read fills partitions and shows the disk path; the waiting covers parted
        // running off the main thread.
        assertTrue(await(() -> a.partitions.length == 2 && text(a, R.id.blockPath).equals(dir + "/mmcblk9")));
        assertEquals("GNU Parted 3.3", text(a, R.id.binaryVersion));
        assertEquals("Partition table: gpt", text(a, R.id.partitionTableType));
        assertEquals("Sector size (logical/physical): 512B/512B", text(a, R.id.sectorSize));
        RecyclerView list = a.getBinding().partitionList;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("data", ((TextView) row(list, 1).findViewById(R.id.partName)).getText().toString());
        // 3 MiB = 3145728 bytes, shown in decimal megabytes rounded to two places: 3.15MB.
        assertEquals("Start: 3.15MB", ((TextView) row(list, 1).findViewById(R.id.partStart)).getText().toString());

        // A partition card opens its details: partition 2 of mmcblk9
        row(list, 1).findViewById(R.id.main).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals("mmcblk9p2", details.getStringExtra("currentPartName"));
        // The details get the sysfs folder of partition 2: /sys/class/block + disk name + "p" +
        // number.
        assertEquals("/sys/class/block/mmcblk9p2", details.getStringExtra("pathToCurrentPartDir"));
        // The block folder passed on is the folder of the picked disk, here the image folder.
        assertEquals(dir.getPath(), details.getStringExtra("pathToDevBlocksDirectory"));
    }

    @Test
    public void scanOfSysBlockMissingNodeCancelAndPartitionLines() throws Exception {
        // The scan: /dev/block/ and the name of each /sys/block entry that is not "virtual"
        PartedActivity scanned = Robolectric.buildActivity(PartedActivity.class).setup().get();
        HashSet<String> expected = new HashSet<>();
        // The expected set is built from this machine's /sys/block, so the check holds whatever
        // disks it has.
        for (String name : new File("/sys/block").list())
            if (!name.contains("virtual"))
                expected.add("/dev/block/" + name);
        assertEquals(expected, new HashSet<>(Arrays.asList(scanned.devices)));
        // Cancel of the first picker leaves the screen
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        // Cancelling the picker shown at start closes the screen, since no disk has been chosen.
        assertTrue(scanned.isFinishing());

        // A disk node that does not exist cannot be read; the picker from the menu can be cancelled and keeps the disk
        PartedActivity a = open(dir + "/mmcblk9", "/dev/block/platform/sdio_emmc/mmcblk9");
        item(dialog(), 0);
        assertTrue(await(() -> a.partitions.length == 2));
        menu(a.getBinding().toolbar, R.id.chooseDevice);
        Dialog picker = dialog();
        item(picker, 1);
        assertTrue(await(() -> a.getString(R.string.parted_cannotRead, "/dev/block/platform/sdio_emmc/mmcblk9")
                .equals(ShadowToast.getTextOfLatestToast())));
        // A failed read empties the partitions from the disk read before.
        assertEquals(0, a.partitions.length);
        menu(a.getBinding().toolbar, R.id.chooseDevice);
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        // Cancelling the picker opened from the menu leaves the screen open and keeps the disk
        // already shown.
        assertTrue(!a.isFinishing());

        // parted -m partition lines: empty fields are null, the closing ";" is dropped
        Partition p = new Partition("3:7.34MB:8.39MB:1.05MB:ext4::boot, esp;");
        assertEquals(3, p.number);
        assertEquals("ext4", p.fileSystem);
        assertNull(p.name);
        assertEquals("boot, esp", p.flags);
        // With the name "boot" and no flags, the empty flags field is null.
        assertNull(new Partition("1:1.05MB:3.15MB:2.10MB::boot:;").flags);
    }
}
