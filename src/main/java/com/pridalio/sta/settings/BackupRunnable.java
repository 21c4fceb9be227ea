/*
 * Does the backup or restore work for BackUpToolsActivity, reading its mode, path field and
 * helpers through owner.activity. Creating deletes a bam folder and collects every directory and
 * file under the cache dir plus the preferences file. It then writes one text file: a header, a
 * directory list between [DS] and [DSd], then path and content line pairs between [FS] and [FSd],
 * with newlines in content turned into <STANL>. Restoring deletes the cache dir, reads that format
 * back line by line, recreates directories and files inside the app data dir, and resets the
 * license.
 */
package com.pridalio.sta.settings;

import com.pridalio.sta.tools.FileUtils;
import com.pridalio.sta.tools.Security;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs behind the working dialog. Mode 1 writes a backup file and mode 2 restores one; the dialog
 * is dismissed after either, including after an error.
 */
class BackupRunnable implements Runnable {

    final StartBackupClickListener owner;

    BackupRunnable(StartBackupClickListener startBackupClickListener) {

        owner = startBackupClickListener;
    }

    @Override
    public void run() {

        try {
            backupOrRestore();
        } finally {
            owner.activity.progress.workingDialog.dismiss();
        }
    }

    private void backupOrRestore() {

        if (owner.activity.mode == 1) {// Create
            owner.activity.fileUtils.deleteRecursive(FileUtils.basePath + FileUtils.ROOT + "/bam");
            // A null extension array means every extension, and true walks subfolders. Only files
            // are returned, so folders are gathered separately below.
            List<File> files = new ArrayList<>(org.apache.commons.io.FileUtils.listFiles(new File(FileUtils.cacheDir), (String[]) null, true));
            // The shared preferences file lives beside the cache dir, not under it, so it is added
            // by hand. There is none until a setting is saved, or after Clear data.
            File prefsFile = new File(new File(FileUtils.cacheDir).getParent() + "/shared_prefs/" + owner.activity.security.prefsName + ".xml");
            if (prefsFile.exists())
                files.add(new File(new File(FileUtils.cacheDir).getParent() + "/shared_prefs/" + owner.activity.security.prefsName + ".xml"));
            List<File> directories = owner.activity.fileUtils.listDirectories(new File(FileUtils.cacheDir));

            StringBuilder backup = new StringBuilder();

            // Header: a fixed tag that restore looks for, an empty password field, and the
            // directory and file counts. FSz counts every listed file, including those skipped
            // below.
            backup.append("STA backup tool v3\n[Pswd:]\n[DSz:").append(directories.size()).append("]\n[FSz:").
                    append(files.size()).append("]\n[DS]").append("\n");
            for (File directory : directories) {

                backup.append(directory.toString()).append("\n");
            }
            backup.append("[DSd]\n").append("[FS]\n");
            for (File file : files) {

                // Files named lic.bin, busybox or bootanimation are left out of the backup.
                if (!file.getName().equals("lic.bin")
                        & !file.getName().equals("busybox")
                        & !file.getName().equals("bootanimation")) {

                    backup.append(file.toString()).append("\n");
                    // Each kept file takes two lines: its path, then its content on one line. For
                    // example, content "a\nb" is stored as "a<STANL>b".
                    backup.append(owner.activity.fileUtils.readFileContent(new File(file.toString()), false, false).replaceAll("\n", "<STANL>")).append("\n");
                }
            }
            backup.append("[FSd]");
            // The whole backup is built in memory and written to the path in the field in one
            // call.
            owner.activity.fileUtils.writeFileContent(new File(owner.activity.pathField.getText().toString()), backup.toString(), false, false);
        } else if (owner.activity.mode == 2) {// Restore

            // The current cache dir is removed first, so restored files replace its contents
            // rather than merge with them.
            owner.activity.fileUtils.deleteRecursive(FileUtils.cacheDir);
            // If the line that readLineAt returns for index 1 lacks the tag, the file counts as an
            // old backup, and that flag goes to readFileContent as its second argument.
            boolean oldBackup = !owner.activity.fileUtils.readLineAt(new File(owner.activity.pathField.getText().toString()), false, 1).startsWith("STA backup tool");
            String rawBackup = owner.activity.fileUtils.readFileContent(new File(owner.activity.pathField.getText().toString()), oldBackup, false);

            Security.errorIdentification = "26";
            try {

                BufferedReader backupReader = new BufferedReader(new StringReader(rawBackup));
                // Restored paths must lie inside the parent of the cache dir, and lines naming
                // paths outside it are skipped. getParentFile gives null only for a root, and then
                // the cache dir itself is the bound.
                File appDataDir = new File(FileUtils.cacheDir).getAbsoluteFile().getParentFile();
                if (appDataDir == null) {

                    appDataDir = new File(FileUtils.cacheDir).getAbsoluteFile();
                }

                String line;
                boolean isDirSection = false;
                boolean isFileSection = false;
                int lineCount = 0;
                String filePath = "";
                while ((line = backupReader.readLine()) != null) {

                    // An opening marker takes effect from the next line, a closing one at once
                    boolean nextDirSection = isDirSection;
                    // Example: with [DS] on one line, that line is not made a folder, and lines
                    // from the next one on are. [DSd] ends the section on its own line, so it is
                    // never made a folder either.
                    if (line.startsWith("[DS]")) {

                        nextDirSection = true;
                    } else if (line.startsWith("[DSd]")) {

                        isDirSection = false;
                        nextDirSection = false;
                    }

                    boolean nextFileSection = isFileSection;
                    if (line.startsWith("[FS]")) {

                        nextFileSection = true;
                    } else if (line.startsWith("[FSd]")) {

                        isFileSection = false;
                        nextFileSection = false;
                    }

                    if (isDirSection) {

                        File dir = new File(line);
                        // mkdirs makes missing parents too: the list may name a folder before its
                        // parent (commons-io lists children first).
                        if (isInside(appDataDir, dir) && !dir.exists()) {

                            dir.mkdirs();
                        }
                    } else if (isFileSection) {

                        if (lineCount == 0) {

                            filePath = line;
                        } else if (lineCount == 1) {

                            lineCount = -1;
                            if (isInside(appDataDir, new File(filePath))) {

                                owner.activity.fileUtils.writeFileContent(new File(filePath), line.replaceAll("<STANL>", "\n"), false, false);
                            }
                        }
                        lineCount++;
                    }

                    isDirSection = nextDirSection;
                    isFileSection = nextFileSection;
                }
                // Reached only when the whole backup was read without an IOException.
                owner.activity.security.resetLicense();
            } catch (FileNotFoundException e) {

                Security.logFileNotFoundException(e);
            } catch (IOException e) {

                Security.logIOException(e);
            }
        }
    }

    /**
     * Compares canonical paths, so ".." and symlinks are resolved first. Appending the separator
     * stops a sibling with the same prefix from matching. For base /d/a: /d/a and /d/a/x are
     * inside, and /d/a2 is not.
     */
    private static boolean isInside(File base, File target) throws IOException {

        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }
}
