/*
 * Runs ls through the shared root shell process and collects the printed names and, in long
 * format, parsed LsEntry objects. The setters choose the flags and must run before start or
 * listWithFilter; directory must be set. start reads the shell output up to an echoed OK line.
 * listWithFilter redirects ls into a file and waits for a marker file instead. For both, a
 * recursive header line "dir:" becomes the prefix for the names that follow it. names and the
 * counters keep adding up across calls until they are cleared.
 */
package com.pridalio.sta.tools;

import com.pridalio.sta.MainActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

public class DirectoryLister {

    /**
     * Only clearNames empties this list; start and listWithFilter both append to it.
     */
    private ArrayList<String> names;
    /**
     * Filled only by start in long format, and emptied at the start of each start call.
     */
    private LinkedList<LsEntry> entries;

    private Symbols constants;
    private RootShell shell;
    private FileUtils fileUtil;

    private boolean singleColumn;
    private boolean showIndicator;
    private boolean showAll;
    private boolean recursive;
    private boolean keepEntries;
    private boolean longFormat;
    private boolean countEntries;

    /**
     * Only incremented when countEntries is set, and never reset here, so the totals add up across
     * calls.
     */
    private int dirCount;
    private int fileCount;

    private File directory;

    private String filter;

    private String replacePattern;
    private String replacement;

    private boolean active = true;

    public DirectoryLister() {
        singleColumn = false;
        showIndicator = false;
        showAll = false;
        recursive = false;
        keepEntries = true;
        longFormat = false;
        countEntries = false;
        dirCount = 0;
        fileCount = 0;
        constants = new Symbols();
        names = new ArrayList<String>();
        entries = new LinkedList<LsEntry>();
        filter = "";
        replacePattern = "";
        replacement = "";
        shell = new RootShell();
        fileUtil = new FileUtils();
    }

    /**
     * Wraps the value in single quotes and turns each ' into '\'' so the shell reads it literally.
     * For example, it's becomes 'it'\''s'.
     */
    private static String quoteArgument(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }

    public void clearNames() {
        names.clear();
    }

    public void clearEntries() {
        entries.clear();
    }

    /**
     * Also true when countEntries was never set, because the counters then stay at 0.
     */
    public boolean isEmpty() {
        return dirCount + fileCount == 0;
    }

    public ArrayList<String> getNames() {
        return names;
    }

    public LinkedList<LsEntry> getEntries() {
        return entries;
    }

    public int getFileCount() {
        return fileCount;
    }

    public int getDirCount() {
        return dirCount;
    }

    /**
     * Flag letters are appended after constants.dash in the fixed order 1, p, a, R, l. Only the
     * set flags appear.
     */
    public void start() {
        String line;
        String currentDir = "";

        // Only entries is cleared here; names still holds the results of earlier calls.
        entries.clear();

        StringBuilder params = new StringBuilder();
        params.append(constants.dash);

        if(singleColumn) 
            params.append("1");
        if(showIndicator)
            params.append("p");
        if(showAll) 
            params.append("a");
        if(recursive) 
            params.append("R");
        if(longFormat)
            params.append("l");

        try {
            BufferedWriter out = new BufferedWriter(new OutputStreamWriter(RootShell.rootProcess.getOutputStream()));
            // directory must not be null here, or directory.toString() throws
            // NullPointerException.
            out.write(MainActivity.shell.getCommandPrefix() + " ls " + params.toString() + constants.space + quoteArgument(directory.toString()) + "\n");
            // The OK line marks the end of the listing, also when ls prints nothing to stdout.
            out.write("echo OK\n");
            out.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(RootShell.rootProcess.getInputStream(), "UTF-8"));

            boolean isValidEntry;
            boolean isNotCurrentDir;
            while((line = reader.readLine()) != null && !line.equals("OK")) {
                if(!line.equals("")) {
                    // Drops the "total" summary line of -l and the "." and ".." names. The next
                    // lines also drop "./" and "../".
                    isValidEntry = !line.startsWith("total") & !line.equals(constants.dot) 
                        & !line.equals(constants.dot+constants.dot);
                    isNotCurrentDir = !line.equals(constants.dot+constants.slash);
                    
                    if (isValidEntry & isNotCurrentDir & !line.equals(constants.dot + constants.dot + constants.slash)) {
                        if(longFormat) {
                            LsEntry entry = new LsEntry(line);

                            // In long format the name is tested again after parsing, because the
                            // raw line starts with the permissions and never equals "./".
                            if(entry.getPath().equals("./") || entry.getPath().equals("../"))
                                continue;

                            line = entry.getPath();
                            // A line ending with a colon is a directory header from -R. It sets
                            // currentDir with its colons removed and adds no entry.
                            if(!line.endsWith(constants.colon)) {
                                // With currentDir "/sdcard" and the name "a.txt", the result is
                                // "/sdcard/a.txt". Before any header, currentDir is "", and every
                                // line starts with "", so no prefix is added.
                                if(!line.startsWith(currentDir))
                                    line = currentDir + constants.slash + line;

                                // The entry keeps its own unprefixed path, while names gets the
                                // prefixed one.
                                if(keepEntries) {
                                    entries.add(entry);
                                    names.add(line);
                                }

                                if(countEntries) {
                                    // Directories are recognized only by a trailing slash, which
                                    // appears only with showIndicator (-p). Without it, every line
                                    // counts as a file.
                                    if(line.endsWith(constants.slash))
                                        dirCount++;
                                    else
                                        fileCount++;
                                }
                            }
                            else
                                currentDir = line.replace(constants.colon, "");
                        }
                        else {
                            if(!line.endsWith(constants.colon)) {
                                if(!line.startsWith(currentDir)) 
                                    line = currentDir + constants.slash + line;

                                if(keepEntries)
                                    names.add(line);

                                if(countEntries) {
                                    if(line.endsWith(constants.slash))
                                        dirCount++;
                                    else
                                        fileCount++;
                                }
                            }
                            else
                                currentDir = line.replace(constants.colon, "");
                        }
                    }
                }
            }
            // Sorts only entries, by full path; names keeps the order in which ls printed them.
            Collections.sort(entries, new PathComparator(this));
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isLongFormat() {
        return longFormat;
    }

    /**
     * Always passes -L and never -l, so no LsEntry objects are made. Names are filtered and
     * optionally rewritten before they are stored.
     */
    public void listWithFilter() {
        String line;
        String currentDir = "";

        StringBuilder params = new StringBuilder();
        params.append("-").append("L");

        if(singleColumn)
            params.append("1");
        if(showIndicator)
            params.append("p");
        if(showAll)
            params.append("a");
        if(recursive)
            params.append("R");

        boolean isValidEntry;
        boolean isNotCurrentDir;

        // Both files sit under FileUtils.basePath and are deleted at the end of each call.
        File flbcFile = new File(FileUtils.basePath + "flbc.lst");
        File tempFile = new File(FileUtils.basePath + "flbcY.dat");
        try {
            BufferedWriter out = new BufferedWriter(new OutputStreamWriter(RootShell.rootProcess.getOutputStream()));
            out.write(MainActivity.shell.getCommandPrefix() + " ls " + params.toString() + constants.space + quoteArgument(directory.toString()) + " > " + flbcFile.toString() + "\n");
            // The second line only creates the marker file, which appears once the listing has been written
            out.write("You are a very cool detective, but you, my dear friend, miss something > " + FileUtils.basePath + "flbcY.dat" + "\n");
            out.flush();

            while(!new File(FileUtils.basePath + "flbcY.dat").exists());

            // Changes the mode of both files before this process reads and deletes them.
            shell.changePermissions("0777", flbcFile.toString());
            shell.changePermissions("0777", tempFile.toString());

            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(flbcFile.toString()), "UTF-8"));

            while((line = reader.readLine()) != null) {
                // Empty lines count as invalid here. "total" lines are not filtered, because -l is
                // not passed.
                isValidEntry = !line.equals("") && !line.equals(constants.dot) 
                    && !line.equals(constants.dot + constants.dot);
                isNotCurrentDir = !line.equals(constants.dot+constants.slash);
                if (isValidEntry & isNotCurrentDir & !line.equals(constants.dot + constants.dot + constants.slash)) {
                    if(!line.endsWith(constants.colon)) {
                        if(!line.startsWith(currentDir)) 
                            line = currentDir + constants.slash + line;
                        // filter is "" by default, and contains("") is always true, so every name
                        // passes until setFilter is called.
                        if (keepEntries && line.contains(filter)) {
                            // replacePattern is a regex and only its first match is replaced. For
                            // example, the pattern "^/sdcard" with replacement "" turns
                            // "/sdcard/a" into "/a".
                            if (replacePattern.isEmpty())
                                names.add(line);
                            else
                                names.add(line.replaceFirst(replacePattern, replacement));
                        }
                        // Counting ignores filter, so the counts can include names that were not
                        // stored.
                        if(countEntries) {
                            if(line.endsWith(constants.slash))
                                dirCount++;
                            else
                                fileCount++;
                        }
                    }
                    else
                        currentDir = line.replace(constants.colon, "");
                }
            }
            reader.close();
        } catch(IOException e) {
            e.printStackTrace();
        }
        // Removing the marker even after an IOException keeps a stale marker from ending the next
        // call's wait too early.
        flbcFile.delete();
        tempFile.delete();
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public boolean isDirPath(String path) {
        return path.endsWith(constants.slash);
    }

    public void setSingleColumn(boolean singleColumn) {
        this.singleColumn = singleColumn;
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    /**
     * Compares with getPath, so a base path set on an entry is part of the match. Returns null
     * when no entry matches.
     */
    public LsEntry findEntry(String name) {
        for(LsEntry entry : entries) {
            if(entry.getPath().equals(name))
                return entry;
        }
        return null;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setLongFormat(boolean longFormat) {
        this.longFormat = longFormat;
    }

    public void setCountEntries(boolean countEntries) {
        this.countEntries = countEntries;
    }

    public void setDirectory(File directory) {
        this.directory = directory;
    }

    public void setKeepEntries(boolean keep) {
        keepEntries = keep;
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

}
