/*
 * Keeps the parsed mount table in one State object and reports outcomes as integer codes on
 * stateLiveData. load and remount both run shell commands and post with postValue, so they can run
 * off the main thread. remount rereads the whole table and checks the target's new options to
 * decide whether it worked.
 */
package mount;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import shell.ShellUtils;

/**
 * The device's mount table (read with `mount` as root) and the remounts. stateLiveData: 3 the
 * table was read (build the pages), 0 a remount worked, -1 it failed, 2 no table could be read.
 * Each new state clears handled, so the screen acts once on every state.
 */
public final class MountViewModel extends ViewModel {
    /**
     * post sets it false with each new code; nothing shown here sets it true.
     */
    public boolean handled;
    public final MutableLiveData<Integer> stateLiveData = new MutableLiveData<>();
    private final State state = new State();

    /** The table as last read. */
    public static final class State {
        /**
         * Replaced, not changed in place, on each read. A page holding the old list keeps it until
         * it refilters.
         */
        public List<MountItem> items = new ArrayList<>();

        /**
         * The items of page pos: 0 every mount, 1 the block-device partitions, 2 those mounted
         * read-only, 3 those mounted read-write.
         */
        public List<MountItem> itemsOf(int pos) {
            // Page 0 returns the live list itself, not a copy.
            if (pos == 0) return items;
            List<MountItem> page = new ArrayList<>();
            for (MountItem item : items) {
                // Example: a /dev/block device mounted with ro lands on pages 0, 1 and 2, and a
                // tmpfs mounted rw lands on 0 and 3. Pages 2 and 3 together hold every item.
                if ((pos == 1 && item.device.startsWith("/dev/block/")) || (pos == 2 && item.isReadOnly())
                        || (pos == 3 && !item.isReadOnly())) {
                    page.add(item);
                }
            }
            return page;
        }
    }

    public State getState() {
        return state;
    }

    private void post(int code) {
        // handled is reset at once, before the value is posted to the main thread.
        handled = false;
        stateLiveData.postValue(code);
    }

    /** Reads the table (off the main thread). */
    public void load() {
        List<MountItem> items = readTable();
        state.items = items;
        // An empty table, from no output or no parsable line, posts 2 instead of 3.
        post(items.isEmpty() ? 2 : 3);
    }

    /** Remounts item read-write or read-only (off the main thread), then reads the table again. */
    public void remount(MountItem item, boolean readWrite) {
        // Example: a read-only request runs "mount -o ro,remount <device> <mount point>", with
        // both arguments passed through ShellUtils.quote.
        ShellUtils.exec("mount -o " + (readWrite ? "rw" : "ro") + ",remount " + ShellUtils.quote(item.device) + " "
                + ShellUtils.quote(item.mountPoint), null);
        state.items = readTable();
        boolean done = false;
        for (MountItem now : state.items) {
            // It worked when the reread options match the request: readWrite true needs no ro
            // token. If the mount point appears on several lines, the last one decides. If it is
            // gone, done stays false and -1 is posted.
            if (now.mountPoint.equals(item.mountPoint)) done = now.isReadOnly() != readWrite;
        }
        post(done ? 0 : -1);
    }

    public static List<MountItem> readTable() {
        List<MountItem> items = new ArrayList<>();
        String output = ShellUtils.exec("mount", null);
        // A null output gives an empty list, which load reports as 2.
        if (output == null) return items;
        for (String line : output.split("\n")) {
            // Lines that fromLine cannot parse are skipped.
            MountItem item = MountItem.fromLine(line);
            if (item != null) items.add(item);
        }
        return items;
    }
}
