/*
 * Walks a folder tree with java.io.File and records the entry names that pass the filter. find
 * resets results and starts at root; scan adds each entry's name and recurses into real
 * sub-folders.
 */
package system;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the names of the entries under root that filter accepts. With recursive set it goes
 * down into sub-folders too, but never through a link, so a tree of links (such as /sys/block)
 * gives only its own entries.
 */
public final class FileFinder {
    public String root;
    public boolean recursive;
    public Filter filter;
    public final List<String> results = new ArrayList<>();

    public interface Filter {
        boolean accept(FileEntry fileEntry);
    }

    public void find() {
        results.clear();
        scan(new File(root));
    }

    private void scan(File dir) {
        File[] entries = dir.listFiles();
        // listFiles gives null for an unreadable folder or a non-folder, which simply ends that
        // branch.
        if (entries == null) return;
        for (File entry : entries) {
            // Only names are stored, so equal names from different folders appear more than once.
            if (filter == null || filter.accept(new FileEntry(entry.getName()))) results.add(entry.getName());
            if (recursive && entry.isDirectory() && !java.nio.file.Files.isSymbolicLink(entry.toPath())) scan(entry);
        }
    }
}
