/*
 * Builds a real folder under /sdcard and lists it with DirectoryLister, then checks the LsEntry
 * objects it yields. A second test checks the size strings from FileUtils. The same lister is
 * reused, and setDirectory followed by start replaces its entries, as the empty result for a
 * missing folder shows.
 */
package com.pridalio.sta.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pridalio.sta.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The file manager's rules: the root listing parsed into LsEntry, and size formatting.
 */
@RunWith(RobolectricTestRunner.class)
public class AppFileListingTest {

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    @Test
    public void rootListingParsesIntoLsEntries() throws Exception {
        File dir = new File("/sdcard/t3ls");
        // Removes whatever an earlier run left, so mkdirs returns true.
        org.apache.commons.io.FileUtils.deleteDirectory(dir);
        assertTrue(new File(dir, "sub").mkdirs());
        Files.write(new File(dir, "two words.txt").toPath(), "hello world\n".getBytes());
        // The link points at a directory, yet its entry is not reported as one, as checked below.
        Files.createSymbolicLink(Paths.get(dir + "/lnk"), Paths.get("/system/bin"));
        new RootShell().startProcesses();

        DirectoryLister lister = new DirectoryLister();
        lister.setShowAll(true);
        // With the indicator on, a directory entry carries a trailing slash, as "sub/" shows.
        lister.setShowIndicator(true);
        lister.setSingleColumn(true);
        lister.setLongFormat(true);
        lister.setDirectory(dir);
        lister.start();
        List<String> paths = new ArrayList<>();
        for (LsEntry e : lister.getEntries())
            paths.add(e.getPath());
        // "." and ".." are dropped, entries are sorted by path, a link keeps only its name
        assertEquals(List.of("lnk", "sub/", "two words.txt"), paths);
        assertTrue(lister.findEntry("sub/").isDirectory());
        LsEntry text = lister.findEntry("two words.txt");
        assertTrue(text.isFile());
        // "hello world\n" is 12 bytes.
        assertEquals(12, text.getSize());
        assertFalse(lister.findEntry("lnk").isDirectory());
        // findEntry matches a whole path only, so the prefix "two" finds nothing.
        assertNull(lister.findEntry("two"));
        // A folder that is gone lists nothing, and the call returns.
        lister.setDirectory(new File(dir, "gone"));
        // Runs on a daemon thread with a 5 s join, so a listing that never returns fails the
        // assert instead of holding up the run.
        Thread caller = new Thread(lister::start);
        caller.setDaemon(true);
        caller.start();
        caller.join(5000);
        assertFalse(caller.isAlive());
        assertTrue(lister.getEntries().isEmpty());

        text.setBasePath(dir.toString());
        // setBasePath puts the folder and a slash in front of the entry's name.
        assertEquals(dir + "/two words.txt", text.getPath());
        assertEquals(2, new LsEntry(null).getSize());
    }

    @Test
    public void sizesFormatInBinaryUnitsAboveOne() throws Exception {
        FileUtils f = new FileUtils();
        assertEquals("0.00 B", f.formatSize(0));
        // Exactly 1024 stays in bytes; the unit changes only above it.
        assertEquals("1024.00 B", f.formatSize(1024));
        // 1536 = 1.5 × 1024 gives "1.50 KB", and 7864320 = 7.5 × 1024² gives "7.50 MB".
        assertEquals("1.50 KB", f.formatSize(1536));
        assertEquals("7.50 MB", f.formatSize(7864320));
        assertEquals("3.00 GB", f.formatSize(3L << 30));
        assertEquals("2.00 TB", f.formatSize(2L << 40));
        // A negative size gives an empty string.
        assertEquals("", f.formatSize(-1));
        File file = File.createTempFile("t3size", ".bin");
        // 2048 + 512 = 2560 bytes, which is 2.5 × 1024.
        Files.write(file.toPath(), new byte[2048 + 512]);
        assertEquals("2.50 KB", f.getFormattedSize(file));
        file.delete();
    }
}
