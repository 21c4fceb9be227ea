/*
 * Tests partition backup and flash from two screens. One is the by-name partition list, where
 * tapping a row offers a list of commands. The other is the details screen, which reads values
 * from a folder named in its intent. Every action opens a path dialog: type enters a path and
 * checks that the OK button and the field error agree, and copied polls the result file. Block
 * images under Device.STATE/blocks hold the partition contents; each test saves the bytes it
 * overwrites, writes them back and deletes the files it made under /sdcard.
 */
package com.pridalio.sta.root;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.Device;
import com.pridalio.sta.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The partitions manager (by-name list: backup, flash) and the partition details screen (backup, flash). */
@RunWith(RobolectricTestRunner.class)
public class RootPartitionsManagerTest extends RootScreens {

    /**
     * Partition contents live here as image files named after block devices, such as
     * mmcblk0p1.img.
     */
    static final File BLOCKS = new File(Device.STATE, "blocks");

    /**
     * TemporaryFolder gives each test a fresh directory and removes it afterwards; the details
     * test lays its partition folder in it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Types a path into the path dialog; returns whether its button is enabled (and then no error shows). */
    static boolean type(AlertDialog d, String path) {
        field(d, 0).setText(path);
        boolean ok = d.getButton(BUTTON_POSITIVE).isEnabled();
        // An enabled button must go with no error and a disabled one with a shown error; the
        // assertion fails if the two disagree.
        assertEquals(ok, ((TextInputLayout) d.findViewById(R.id.til_with_et_ll_main)).getError() == null);
        return ok;
    }

    static void choose(PartitionsManagerActivity a, String partition, int command) {
        // Finds the row whose own text is the partition name and taps it, then picks the command
        // by its index in the list dialog: here 0 flashes and 1 backs up.
        row(a.findViewById(R.id.RM_PBA_rv_partlist), 0, partition).performClick();
        item(command);
    }

    static boolean copied(File f, byte[] content) throws Exception {
        // A missing file gives false without any read; otherwise the whole content must match.
        return f.exists() && java.util.Arrays.equals(content, Files.readAllBytes(f.toPath()));
    }

    @Test
    public void backsUpAndFlashesByNamePartitions() throws Exception {
        File bootBlock = new File(BLOCKS, "mmcblk0p1.img");
        File cacheBlock = new File(BLOCKS, "mmcblk0p4.img");
        // Saved so that cache can be restored after it is flashed with boot's bytes.
        byte[] boot = Files.readAllBytes(bootBlock.toPath());
        byte[] cache = Files.readAllBytes(cacheBlock.toPath());
        Intent intent = open(R.string.RM_opt_b_partition_manager);
        assertEquals(PartitionsManagerActivity.class.getName(), intent.getComponent().getClassName());
        PartitionsManagerActivity a = Robolectric.buildActivity(PartitionsManagerActivity.class, intent).setup().get();
        // The by-name folder is expected to list five partitions.
        assertEquals(5, ((RecyclerView) a.findViewById(R.id.RM_PBA_rv_partlist)).getAdapter().getItemCount());

        // Backup of boot: a folder that does not exist is refused, the default /sdcard/boot.img is taken
        choose(a, "boot", 1);
        AlertDialog d = dialog();
        // The suggested backup path is /sdcard plus the partition name plus .img.
        assertEquals("/sdcard/boot.img", field(d, 0).getText().toString());
        // A path whose parent folder does not exist is refused.
        assertFalse(type(d, "/sdcard/none/boot.img"));
        assertTrue(type(d, "/sdcard/boot.img"));
        click(d, BUTTON_POSITIVE);
        File backup = new File("/sdcard/boot.img");
        // The backup must be a byte-for-byte copy of the boot image.
        assertTrue(await(() -> copied(backup, boot)));
        // ... and it now exists, so a second backup there is refused
        choose(a, "boot", 1);
        // The same path is refused now that the file exists.
        assertFalse(type(dialog(), "/sdcard/boot.img"));
        // Dismissed so this dialog does not linger as the latest dialog.
        dialog().dismiss();

        // Flash of cache: its default image does not exist, a non-.img file is refused, boot.img is flashed
        choose(a, "cache", 0);
        d = dialog();
        // The button starts disabled because the suggested image does not exist.
        assertFalse(d.getButton(BUTTON_POSITIVE).isEnabled());
        // Writes a real file with valid content but a .txt name, so only the extension can cause
        // the refusal.
        Files.write(new File("/sdcard/cache.txt").toPath(), boot);
        assertFalse(type(d, "/sdcard/cache.txt"));
        assertTrue(type(d, "/sdcard/boot.img"));
        click(d, BUTTON_POSITIVE);
        // Flashing copies the chosen image over the cache block.
        assertTrue(await(() -> copied(cacheBlock, boot)));

        // Restores cache and deletes the backup and the .txt file.
        Files.write(cacheBlock.toPath(), cache);
        backup.delete();
        new File("/sdcard/cache.txt").delete();
    }

    /** The details screen, sent the intent of the advanced list's row with a partition's sysfs folder (laid here). */
    @Test
    public void detailsShowSysfsValuesAndBackUpAndFlash() throws Exception {
        File block = new File(BLOCKS, "mmcblk0p2.img");
        byte[] recovery = Files.readAllBytes(block.toPath());
        File dir = tmp.newFolder("mmcblk0p2");
        // size holds 2097152, shown below as 1024Mb, which is 2097152 divided by 2048.
        Files.write(new File(dir, "size").toPath(), "2097152\n".getBytes());
        Files.write(new File(dir, "removable").toPath(), "0\n".getBytes());
        // ro set to 1 must show as "Yes" for read-only, and removable 0 must show as "No".
        Files.write(new File(dir, "ro").toPath(), "1\n".getBytes());
        Files.write(new File(dir, "uevent").toPath(),
                "MAJOR=179\nMINOR=2\nDEVNAME=mmcblk0p2\nDEVTYPE=partition\nPARTN=2\nPARTNAME=recovery\n".getBytes());
        // These two extras, the folder path and the name used as the title, are all the details
        // screen is given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartitionManagerPartitionDetailsActivity.class)
                .putExtra("pathToCurrentPartDir", dir.toString()).putExtra("currentPartName", "recovery");
        open(R.string.RM_opt_b_partition_manager);
        PartitionManagerPartitionDetailsActivity a =
                Robolectric.buildActivity(PartitionManagerPartitionDetailsActivity.class, intent).setup().get();
        assertEquals("recovery", a.getSupportActionBar().getTitle().toString());
        int[] ids = {R.id.RF_PBA_PD_tv_size, R.id.RF_PBA_PD_tv_removable, R.id.RF_PBA_PD_tv_readableOnly,
                R.id.RF_PBA_PD_tv_forceReadableOnly, R.id.RF_PBA_PD_tv_major, R.id.RF_PBA_PD_tv_minor,
                R.id.RF_PBA_PD_tv_devname, R.id.RF_PBA_PD_tv_devtype, R.id.RF_PBA_PD_tv_partnum,
                R.id.RF_PBA_PD_tv_partname, R.id.RF_PBA_PD_tv_numofparts};
        // "unknown" is expected for the two fields for which no file was laid in the folder.
        String[] values = {"1024Mb (2097152)", "No", "Yes", "unknown", "179", "2", "mmcblk0p2", "partition", "2",
                "recovery", "unknown"};
        for (int i = 0; i < ids.length; i++) {
            String shown = ((TextView) a.findViewById(ids[i])).getText().toString();
            // The shown text is the failure message, so a mismatch prints the whole line; only the
            // part after ": " is compared, since each line has its own label.
            assertTrue(shown, shown.endsWith(": " + values[i]));
        }

        // Backup to the default /sdcard/mmcblk0p2.img (a bare name without a folder is refused)
        a.findViewById(R.id.RF_PBA_PD_b_createBackup).performClick();
        AlertDialog d = dialog();
        // A bare name with no folder is refused.
        assertFalse(type(d, "mmcblk0p2.img"));
        assertTrue(type(d, "/sdcard/mmcblk0p2.img"));
        click(d, BUTTON_POSITIVE);
        File backup = new File("/sdcard/mmcblk0p2.img");
        assertTrue(await(() -> copied(backup, recovery)));

        // Flash another image (a path that is a folder is refused)
        File image = new File("/sdcard/Download/twrp.img");
        // The image to flash is a short text file, so after flashing the block can be compared as
        // a string.
        Files.write(image.toPath(), "TWRP recovery of the test".getBytes());
        a.findViewById(R.id.RF_PBA_PD_b_flash).performClick();
        d = dialog();
        // An existing file is accepted; here it is the backup just made.
        assertTrue(type(d, "/sdcard/mmcblk0p2.img"));
        // A folder is refused even though it exists.
        assertFalse(type(d, "/sdcard/Download"));
        assertTrue(type(d, image.toString()));
        click(d, BUTTON_POSITIVE);
        // The block must then hold exactly the image's text.
        assertTrue(await(() -> "TWRP recovery of the test".equals(read(block))));

        // Restores the block and deletes both files under /sdcard.
        Files.write(block.toPath(), recovery);
        backup.delete();
        image.delete();
    }
}
