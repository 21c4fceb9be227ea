/*
 * Checks the mount manager activity over the mount table file under Device.STATE. It expects four
 * tabs, each with its own list of mounts, and it remounts /system read-write. It also checks that
 * a remount fails when the mount point has left the table. keep() rewrites /system as read-only
 * before each test and restore() puts the table back. page() shows a tab and idles the main looper
 * so that the tab's fragment and RecyclerView exist before they are looked up.
 */
package com.pridalio.sta.root.mount_manager;

import static com.pridalio.sta.root.LaterSteps.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.Device;
import com.pridalio.sta.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import mount.MountItem;
import mount.MountPageFragment;

/** The mount manager (later version) shows the stand-in's mount table in four tabs and remounts a mount point. */
@RunWith(RobolectricTestRunner.class)
public class LaterMountManagerTest {

    /**
     * The mount table the manager reads and the remount rewrites.
     */
    static final String TABLE = Device.STATE + "/mounts";
    String original;

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    @Before
    public void keep() throws Exception {
        original = read(TABLE);
        // Opening the program's Root manager (other tests) leaves /system rw: start from the phone's ro /system
        write(TABLE, original.replace(" /system ext4 rw,", " /system ext4 ro,"));
    }

    @After
    public void restore() throws Exception {
        write(TABLE, original);
    }

    MountManagerActivity open() throws Exception {
        MountManagerActivity a = Robolectric.buildActivity(MountManagerActivity.class).setup().get();
        // Waits for the first tab's list, so the table has been loaded before any test step.
        assertTrue(await(() -> page(a, 0) != null));
        return a;
    }

    /** The list of tab pos (shown first so that it exists). */
    static RecyclerView page(MountManagerActivity a, int pos) {
        // Without animation, and with the looper idled next, the chosen page's fragment is
        // attached and has its view.
        a.getBinding().pages.setCurrentItem(pos, false);
        ShadowLooper.idleMainLooper();
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof MountPageFragment && f.requireArguments().getInt("pos") == pos && f.getView() != null)
                return (RecyclerView) f.getView();
        // Null when no attached fragment of that position has a view yet, which the await in
        // open() relies on.
        return null;
    }

    static String title(RecyclerView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void tabsOfTheTableAndRemountReadWrite() throws Exception {
        MountManagerActivity a = open();
        assertEquals(4, a.getBinding().tabs.getTabCount());
        assertEquals(a.getString(R.string.mount_readWrite), a.getBinding().tabs.getTabAt(3).getText().toString());
        // Per tab, from the first: 3, 2, 2 and 1 rows; the read-write tab (index 3) starts with
        // /data alone.
        int[] counts = {3, 2, 2, 1};
        for (int pos = 0; pos < 4; pos++)
            assertEquals(counts[pos], page(a, pos).getAdapter().getItemCount());
        assertEquals("/data", title(page(a, 3), 0));

        // Remount /system (read-only) read-write: the read-write tab gets it
        RecyclerView readOnly = page(a, 2);
        assertEquals("/system", title(readOnly, 1));
        row(readOnly, 1).performClick();
        // Item 0 of the row's dialog remounts read-write, and the table must then show /system as
        // rw.
        item(dialog(), 0);
        assertTrue(await(() -> read(TABLE).contains(" /system ext4 rw,seclabel,relatime ")));
        // /system joins /data in the read-write tab: 1 + 1 = 2 rows.
        assertTrue(await(() -> page(a, 3).getAdapter().getItemCount() == 2));
        // State 0 is the value the view model reports after a successful remount.
        assertEquals(0, (int) a.getViewModel().stateLiveData.getValue());
    }

    @Test
    public void remountOfAMountPointGoneMeanwhileFailsAndLineFormats() throws Exception {
        MountManagerActivity a = open();
        RecyclerView all = page(a, 0);
        assertEquals("/data", title(all, 2));
        // (?m) makes ^ match at each line start, so every line mounting /data is removed while the
        // activity still lists it.
        write(TABLE, original.replaceAll("(?m)^.* /data .*\n", ""));
        row(all, 2).performClick();
        item(dialog(), 1);
        // The remount of a mount point no longer in the table sets the state to -1.
        assertTrue(await(() -> Integer.valueOf(-1).equals(a.getViewModel().stateLiveData.getValue())));
        // After the failure the table is read again, and the first tab drops from 3 rows to 2.
        assertTrue(await(() -> page(a, 0).getAdapter().getItemCount() == 2));

        // `mount` lines and /proc/mounts lines; "ro" only as a whole option
        MountItem m = MountItem.fromLine("/dev/block/dm-0 on /vendor type ext4 (ro,seclabel)");
        assertEquals("/vendor ext4 ro,seclabel /dev/block/dm-0", m.mountPoint + " " + m.type + " " + m.options + " " + m.device);
        assertTrue(m.isReadOnly());
        // /proc/mounts form: device, mount point, type, options, then two numbers.
        m = MountItem.fromLine("tmpfs /mnt tmpfs rw,errors=remount-ro 0 0");
        assertEquals("/mnt tmpfs", m.mountPoint + " " + m.type);
        // "errors=remount-ro" contains "ro" only inside another option, so the mount is not
        // read-only.
        assertTrue(!m.isReadOnly());
        // A line of neither form gives null.
        assertNull(MountItem.fromLine("garbage line"));
    }
}
