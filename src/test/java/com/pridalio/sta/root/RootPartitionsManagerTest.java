package com.pridalio.sta.root;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.Device;
import com.pridalio.sta.R;
import com.pridalio.sta.RootRows;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

/** P18: the partitions manager (by-name list: backup, flash) and the partition details screen (backup, flash). */
@RunWith(RobolectricTestRunner.class)
public class RootPartitionsManagerTest {

    static final File BLOCKS = new File(Device.STATE, "blocks");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    static byte[] bytes(File f) throws Exception {
        return Files.readAllBytes(f.toPath());
    }

    static AlertDialog dialog() {
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The path dialog's field after typing; returns whether its button is enabled, with no error shown. */
    static boolean type(AlertDialog d, String path) {
        RootRows.edits(d.getWindow().getDecorView()).get(0).setText(path);
        boolean ok = d.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled();
        TextInputLayout til = d.findViewById(R.id.til_with_et_ll_main);
        assertEquals(ok, til.getError() == null);
        return ok;
    }

    static void choose(PartitionsManagerActivity a, String partition, int command) {
        RecyclerView list = a.findViewById(R.id.RM_PBA_rv_partlist);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView row = (TextView) list.findViewHolderForAdapterPosition(i).itemView;
            if (row.getText().toString().equals(partition))
                row.performClick();
        }
        dialog().getListView().performItemClick(null, command, 0);
    }

    @Test
    public void backsUpAndFlashesByNamePartitions() throws Exception {
        byte[] boot = bytes(new File(BLOCKS, "mmcblk0p1.img"));
        byte[] cache = bytes(new File(BLOCKS, "mmcblk0p4.img"));
        Intent intent = RootRows.open(R.string.RM_opt_b_partition_manager);
        assertEquals(PartitionsManagerActivity.class.getName(), intent.getComponent().getClassName());
        PartitionsManagerActivity a = Robolectric.buildActivity(PartitionsManagerActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.RM_PBA_rv_partlist);
        assertEquals(5, list.getAdapter().getItemCount());

        // Backup of boot: a folder that does not exist is refused, the default /sdcard/boot.img is taken
        choose(a, "boot", 1);
        AlertDialog d = dialog();
        assertEquals("/sdcard/boot.img", RootRows.edits(d.getWindow().getDecorView()).get(0).getText().toString());
        assertFalse(type(d, "/sdcard/none/boot.img"));
        assertTrue(type(d, "/sdcard/boot.img"));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File backup = new File("/sdcard/boot.img");
        assertTrue(RootRows.await(() -> backup.exists() && backup.length() == boot.length));
        assertArrayEquals(boot, bytes(backup));
        // ... and it now exists, so a second backup there is refused
        choose(a, "boot", 1);
        assertFalse(type(dialog(), "/sdcard/boot.img"));
        dialog().dismiss();

        // Flash of cache: its default image does not exist, a non-.img file is refused, boot.img is flashed
        choose(a, "cache", 0);
        d = dialog();
        assertFalse(d.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        Files.write(new File("/sdcard/cache.txt").toPath(), boot);
        assertFalse(type(d, "/sdcard/cache.txt"));
        assertTrue(type(d, "/sdcard/boot.img"));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(RootRows.await(() -> new String(bytes(new File(BLOCKS, "mmcblk0p4.img"))).startsWith("ANDROID!")));

        Files.write(new File(BLOCKS, "mmcblk0p4.img").toPath(), cache);
        new File("/sdcard/boot.img").delete();
        new File("/sdcard/cache.txt").delete();
    }

    /** The details screen, sent the intent of the advanced list's row with a partition's sysfs folder (laid here). */
    @Test
    public void detailsShowSysfsValuesAndBackUpAndFlash() throws Exception {
        File block = new File(BLOCKS, "mmcblk0p2.img");
        byte[] recovery = bytes(block);
        File dir = tmp.newFolder("mmcblk0p2");
        Files.write(new File(dir, "size").toPath(), "2097152\n".getBytes());
        Files.write(new File(dir, "removable").toPath(), "0\n".getBytes());
        Files.write(new File(dir, "ro").toPath(), "1\n".getBytes());
        Files.write(new File(dir, "uevent").toPath(),
                "MAJOR=179\nMINOR=2\nDEVNAME=mmcblk0p2\nDEVTYPE=partition\nPARTN=2\nPARTNAME=recovery\n".getBytes());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartitionManagerPartitionDetailsActivity.class)
                .putExtra("pathToCurrentPartDir", dir.toString()).putExtra("currentPartName", "recovery");
        RootRows.open(R.string.RM_opt_b_partition_manager);
        PartitionManagerPartitionDetailsActivity a =
                Robolectric.buildActivity(PartitionManagerPartitionDetailsActivity.class, intent).setup().get();
        assertEquals("recovery", a.getSupportActionBar().getTitle().toString());
        assertTrue(text(a, R.id.RF_PBA_PD_tv_size).endsWith(": 1024Mb (2097152)"));
        assertTrue(text(a, R.id.RF_PBA_PD_tv_removable).endsWith(": No"));
        assertTrue(text(a, R.id.RF_PBA_PD_tv_readableOnly).endsWith(": Yes"));
        assertTrue(text(a, R.id.RF_PBA_PD_tv_forceReadableOnly).endsWith(": unknown"));
        assertTrue(text(a, R.id.RF_PBA_PD_tv_major).endsWith(": 179"));
        assertTrue(text(a, R.id.RF_PBA_PD_tv_minor).endsWith(": 2"));
        assertTrue(text(a, R.id.RF_PBA_PD_tv_devname).endsWith(": mmcblk0p2"));
        assertTrue(text(a, R.id.RF_PBA_PD_tv_devtype).endsWith(": partition"));
        assertTrue(text(a, R.id.RF_PBA_PD_tv_partnum).endsWith(": 2"));
        assertTrue(text(a, R.id.RF_PBA_PD_tv_partname).endsWith(": recovery"));
        assertTrue(text(a, R.id.RF_PBA_PD_tv_numofparts).endsWith(": unknown"));

        // Backup to the default /sdcard/mmcblk0p2.img (a bare name without a folder is refused)
        a.findViewById(R.id.RF_PBA_PD_b_createBackup).performClick();
        AlertDialog d = dialog();
        assertFalse(type(d, "mmcblk0p2.img"));
        assertTrue(type(d, "/sdcard/mmcblk0p2.img"));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File backup = new File("/sdcard/mmcblk0p2.img");
        assertTrue(RootRows.await(() -> backup.exists() && backup.length() == recovery.length));
        assertArrayEquals(recovery, bytes(backup));

        // Flash another image (a path that is a folder is refused)
        File image = new File("/sdcard/Download/twrp.img");
        Files.write(image.toPath(), "TWRP recovery of the test".getBytes());
        a.findViewById(R.id.RF_PBA_PD_b_flash).performClick();
        d = dialog();
        assertTrue(type(d, "/sdcard/mmcblk0p2.img"));
        assertFalse(type(d, "/sdcard/Download"));
        assertTrue(type(d, image.toString()));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(RootRows.await(() -> new String(bytes(block)).equals("TWRP recovery of the test")));

        Files.write(block.toPath(), recovery);
        backup.delete();
        image.delete();
    }

    static String text(PartitionManagerPartitionDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
