/*
 * Runs the copy service under Robolectric the way the file manager does. An entry of folders and
 * files is appended to the shared copyMoveItems queue, and its index goes in the start intent. The
 * test's callback is attached through the bound service, and only then is the command started.
 * Client's latch is released by onResult, and the tests wait on it before checking the files on
 * disk, the result count and the overwrite questions asked.
 */
package com.pridalio.sta.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pridalio.sta.Device;
import com.pridalio.sta.system.FileManagerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * S3 copy service: a client binds it, then starts it on a copy/move queue entry of the file manager (a folder and
 * two files); a file that exists in the target is kept when the client declines to overwrite it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceCopyFilesTest {

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    /**
     * Creates missing parent folders first, and returns the file so calls can nest inside the
     * lists passed to copy.
     */
    static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    /** The client's side: records the callbacks and declines every overwrite. */
    static final class Client implements CopyFilesService.ServiceWorkCallback {
        /**
         * Released by onResult; copy waits on it for at most 20 seconds.
         */
        final CountDownLatch done = new CountDownLatch(1);
        final List<String> asked = new ArrayList<>();
        /**
         * Starts at -1, which no assertion accepts, so a run that never reports fails; the tests
         * expect 0 for a clean run and 1 for one failed file.
         */
        int result = -1;
        /**
         * Keeps only the latest file count reported through updateProgress.
         */
        int files;

        public void updateProgress(int directoryCount, int fileCount, long totalByteCount) {
            files = fileCount;
        }

        public void onScanFinished() {
        }

        public void onCancelled() {
        }

        public void onResult(int result) {
            this.result = result;
            done.countDown();
        }

        public boolean confirmOverwrite(String destinationFile, String sourceFile) {
            asked.add(destinationFile);
            // Declining makes the service keep the existing target file; every question is
            // recorded by its destination path.
            return false;
        }
    }

    /** Queues [folders, files] as the file manager does, binds the service, then starts it on that entry. */
    static Client copy(List<File> folders, List<File> files, File out) throws Exception {
        // The entry is [folders, files], each copied into a fresh list; the index of the entry
        // just appended goes in positionInRecyclerView.
        FileManagerActivity.copyMoveItems.add(new ArrayList<>(Arrays.asList(new ArrayList<>(folders), new ArrayList<>(files))));
        Intent start = new Intent().putExtra("positionInRecyclerView", FileManagerActivity.copyMoveItems.size() - 1)
                .putExtra("outputDir", out.getPath()).putExtra("intStoragePath", "/sdcard").putExtra("extStoragePath", "/sdcard");
        ServiceController<CopyFilesService> controller = Robolectric.buildService(CopyFilesService.class, start).create();
        Client client = new Client();
        ((CopyFilesService.LocalBinder) controller.get().onBind(start)).getService().onServiceWorkInterface = client;
        controller.startCommand(0, 1);
        // A run that never calls onResult fails here after the timeout instead of hanging.
        assertTrue(client.done.await(20, TimeUnit.SECONDS));
        return client;
    }

    @Test
    public void copiesFolderAndFilesKeepingDeclinedOverwrite() throws Exception {
        File src = new File("/sdcard/t6-copy");
        File folder = new File(src, "album");
        write(new File(folder, "one.txt"), "one");
        write(new File(folder, "deep/two.txt"), "two");
        File out = new File("/sdcard/Download/t6-out");
        // b.txt already exists in the target, so copying the source b.txt makes the service ask
        // the client, which declines.
        write(new File(out, "b.txt"), "old beta");
        Client client = copy(Arrays.asList(folder),
                Arrays.asList(write(new File(src, "a.txt"), "alpha"), write(new File(src, "b.txt"), "beta")), out);

        assertEquals(0, client.result);
        assertEquals("one", read(new File(out, "album/one.txt")));
        assertEquals("two", read(new File(out, "album/deep/two.txt")));
        assertEquals("alpha", read(new File(out, "a.txt")));
        assertEquals("old beta", read(new File(out, "b.txt")));
        // Only b.txt caused a question; album and a.txt were new in the target.
        assertEquals(Arrays.asList(new File(out, "b.txt").getPath()), client.asked);
        // The selected files at least (the folder's content is counted through the shared root shell).
        assertTrue(client.files >= 2);
    }

    @Test
    public void vanishedQueuedFileCountsOneErrorAndTheRestIsCopied() throws Exception {
        File out = new File("/sdcard/Download/t6-out2");
        out.mkdirs();
        // gone.txt is queued but never written, so the copy counts one error for it and still
        // copies kept.txt.
        Client client = copy(Arrays.asList(),
                Arrays.asList(new File("/sdcard/t6-gone/gone.txt"), write(new File("/sdcard/t6-gone/kept.txt"), "kept")), out);
        assertEquals(1, client.result);
        assertEquals("kept", read(new File(out, "kept.txt")));
        assertFalse(new File(out, "gone.txt").exists());
    }
}
