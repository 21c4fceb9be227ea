/*
 * Pastes the directories and files queued for one list item into the current page's directory, and
 * reports progress, overwrite prompts and errors through a CopyProgressDialog. run first calls
 * computeTotalSize, which posts the item count and byte total to the UI thread, and only then
 * starts copying. When Security.storedFlag is set, every step goes through the root shell: mkdir
 * for each missing subdirectory, and cp -a for each file followed by echo OK so the reader can
 * tell the copy ended. Otherwise directories are recreated locally and files are streamed through
 * the content resolver. Every loop spins on the static CopyProgressDialog.ready flag and checks
 * isStopped, and the finally block always posts ScanDoneRunnable.
 */
package com.pridalio.sta.system;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.View;

import androidx.documentfile.provider.DocumentFile;

import com.pridalio.sta.MainActivity;
import com.pridalio.sta.tools.DirectoryLister;
import com.pridalio.sta.tools.DiskUsage;
import com.pridalio.sta.tools.FileAccessHelper;
import com.pridalio.sta.tools.FileLister;
import com.pridalio.sta.tools.LsEntry;
import com.pridalio.sta.tools.RootShell;
import com.pridalio.sta.tools.Security;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * Touches the UI only through runOnUiThread and spins while waiting for the dialog, so run is
 * meant to execute off the UI thread.
 */
class FilePasteTask implements Runnable{

        /**
         * Shared with the UI: its ready flag gates each step, isStopped ends the task, and
         * refreshUi advances progress once per finished item.
         */
        final CopyProgressDialog progressDialog;
        /**
         * Reached through outer.parent.outer to get the activity, which supplies the shell,
         * formatter, constants, content resolver and runOnUiThread.
         */
        final PasteClickListener outer;
        /**
         * Its tag holds the integer index into FileManagerActivity.copyMoveItems that picks the
         * batch to paste.
         */
        final View itemView;

        FilePasteTask(PasteClickListener listener, CopyProgressDialog dialog, View view){
            this.outer = listener;
            this.progressDialog = dialog;
            this.itemView = view;
        }

        /**
         * Wraps the value in single quotes and turns each inner quote into '\'' so the shell sees
         * one literal word; for example it's becomes 'it'\''s'.
         */
        private static String shellQuote(String value){
            return "'" + value.replace("'", "'\\''") + "'";
        }
        /**
         * Sums the byte size of every queued directory and file before copying starts; total is
         * not used in the sum and is only passed through as the count shown in the dialog.
         */
        private void computeTotalSize(ArrayList<File> dirs, ArrayList<File> files, int total){
            DirectoryLister lister = new DirectoryLister();
            lister.setCountEntries(true);
            lister.setRecursive(true);
            lister.setSingleColumn(true);
            lister.setShowIndicator(true);
            lister.setShowAll(true);

            FileLister scanner = new FileLister();
            scanner.setCountDirectories(true);
            scanner.setCountFiles(true);
            scanner.setRecursive(true);
            scanner.setComputeSize(true);

            DiskUsage usage = new DiskUsage(true);
            usage.setSummarize(true);
            usage.setDereference(true);

            // Running byte total across both loops; it is a long because du values are multiplied
            // by 1024 and could overflow an int.
            long fileSize = 0;
            try{
                for(File element:dirs){
                    while(!CopyProgressDialog.ready);

                    // Both counters are reset at the start of each directory before the listing or
                    // scan fills them again.
                    scanner.clear();
                    lister.clearNames();

                    // Root mode lists the tree for the entry count and asks du for the size
                    // instead of reading the directory directly.
                    if(Security.storedFlag){
                        lister.setDirectory(element);
                        lister.listWithFilter();
                        // du reports KiB, so only its value is converted to bytes.
                        fileSize = fileSize + Integer.valueOf(usage.getSize(element)) * 1024L;
                    }
                    else{
                        // Without root the size comes from the activity's formatter, and
                        // scanDirectory fills the scanner's directory and file counts.
                        fileSize = fileSize + outer.parent.outer.formatter.computeFolderSize(element);
                        scanner.scanDirectory(element);
                    }
                }
                // Top-level files add their own length, through the shell's ls -l output in root
                // mode or through File.length otherwise.
                for(File item:files){

                    while(!CopyProgressDialog.ready);

                    // The whole ls -l output line is parsed by LsEntry; the path is quoted so
                    // names with spaces or quotes stay one argument.
                    if(Security.storedFlag)
                        fileSize = fileSize + new LsEntry(outer.parent.outer.shell.runCommandsForOutput(MainActivity.shell.getCommandPrefix()
                                + " ls -l " + shellQuote(item.toString()))).getSize();
                    else
                        fileSize = fileSize + item.length();
                }
            }
            catch(NumberFormatException e){}

            // If a NumberFormatException ends the loops early, the partial sum gathered so far is
            // still posted.
            final int count = total;
            final long numberOfBytes = fileSize;
            // The listers are handed over together with the totals so the UI runnable can read
            // whatever they counted.
            outer.parent.outer.runOnUiThread(new UpdateFileInfoRunnable(this, lister, count, numberOfBytes, scanner));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            // The tag must be an Integer, or the cast throws before any copying begins.
            final int position = (int) itemView.getTag();
            int total;


            final File currentDir = outer.parent.outer.currentPage().currentDir;
            // Each batch holds two lists: index 0 has the directories to copy recursively and
            // index 1 has the plain files.
            ArrayList<ArrayList<File>> data = FileManagerActivity.copyMoveItems.get(position);
            final ArrayList<File> dirs = data.get(0);
            final ArrayList<File> files = data.get(1);

            // Listed per directory in root mode; it is set back to non-recursive in the finally
            // block.
            DirectoryLister dirLister = new DirectoryLister();
            dirLister.setRecursive(true);
            dirLister.setSingleColumn(true);
            dirLister.setShowIndicator(true);
            dirLister.setShowAll(true);

            // Used only in the non-root branch to gather relative subdirectory and file paths of
            // each source directory.
            FileLister scanner = new FileLister();
            scanner.setCountDirectories(true);
            scanner.setCountFiles(true);
            scanner.setRecursive(true);
            scanner.setComputeSize(true);

            // Reused for every source directory in root mode and reconfigured each time, with
            // entries kept so names are full paths.
            DirectoryLister directoryScanner = new DirectoryLister();

            // Only top-level files are counted here; the contents of directories are not added.
            total = files.size();
            // Runs synchronously, so size measurement finishes on this thread before the first
            // copy.
            computeTotalSize(dirs, files, total);
            // Used only when the current page is at root, to look up a DocumentFile for each
            // destination path.
            FileAccessHelper.DirectoryCache cache = FileManagerActivity.fileChooser.newDirectoryCache();

            try{
                if(Security.storedFlag){
                    // Commands are written to the root process's stdin and replies read from its
                    // stdout; both streams stay open across all items.
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(RootShell.rootProcess.getOutputStream()));
                    BufferedReader reader = new BufferedReader(new InputStreamReader(RootShell.rootProcess.getInputStream()));

                    // Set to 1 for each directory so the first pass of the mkdir loop, the top
                    // directory itself, does not advance the progress bar.
                    int flag;
                    for(File item:dirs){

                        while(!CopyProgressDialog.ready);
                        //if directory, recursively copy subdirectories and files

                        dirLister.clearNames();
                        dirLister.setDirectory(item);
                        dirLister.listWithFilter();

                        // The names of the previous source directory are dropped first.
                        directoryScanner.clearNames();
                        directoryScanner.setKeepEntries(true);
                        directoryScanner.setShowIndicator(true);
                        directoryScanner.setShowAll(true);
                        directoryScanner.setRecursive(true);
                        directoryScanner.setSingleColumn(true);
                        directoryScanner.setDirectory(item);
                        directoryScanner.listWithFilter();

                        // Recursively lists the destination copy of this directory, currentDir
                        // plus the item's name, so existing entries can be detected.
                        DirectoryLister paste = new DirectoryLister();
                        paste.setKeepEntries(true);
                        paste.setShowIndicator(true);
                        paste.setShowAll(true);
                        paste.setRecursive(true);
                        paste.setFilter(currentDir.toString() + outer.parent.outer.constants.slash + item.getName());
                        paste.setSingleColumn(true);
                        paste.setCountEntries(true);
                        File dir = new File(currentDir.toString() + outer.parent.outer.constants.slash + item.getName());
                        paste.setDirectory(dir);
                        paste.listWithFilter();

                        flag = 1;
                        // The top directory is inserted first as /name/, so the mkdir loop creates
                        // it before any of its children.
                        directoryScanner.getNames().add(0, outer.parent.outer.constants.slash + item.getName() + outer.parent.outer.constants.slash);  //first element in DirectoryLister is always parent directory
                        for(String entry:directoryScanner.getNames()){   //create subdirectories

                            while(!CopyProgressDialog.ready);

                            if(progressDialog.isStopped()){
                                // Stopping returns right away; the finally block below still
                                // posts ScanDoneRunnable.
                                return;
                            }

                            // The first pass creates only directories; files are skipped here and
                            // copied by the second loop once every parent exists.
                            if(!directoryScanner.isDirPath(entry)) //create subdirectories only
                                continue;

                            String newEntry = entry;
                            //strip the source parent so the entry is relative to the paste directory
                            if(!item.getParent().equals("/"))
                                newEntry = newEntry.replace(item.getParent(),"");

                            // For item /sdcard/A and entry /sdcard/A/b/, stripping /sdcard gives
                            // /A/b/, and with currentDir /storage/X the result is /storage/X/A/b/.
                            // When the parent is /, no stripping is done because replacing / would
                            // delete every separator.
                            newEntry = currentDir.toString() + newEntry;

                            // Existing directories are not created again but still count as
                            // progress.
                            boolean flag2 = paste.getNames().contains(newEntry); //directory already exists

                            if(!flag2){

                                // The command prefix comes first so mkdir runs with the shell's
                                // privileges.
                                writer.write(MainActivity.shell.getCommandPrefix() + " mkdir " + shellQuote(newEntry) + "\n");
                                writer.flush();

                                // Both branches skip progress once, for the top directory, then
                                // refresh once for each later directory.
                                if(flag == 0)
                                    progressDialog.refreshUi();
                                else
                                    flag = 0;
                            }
                            else{
                                if(flag == 0)
                                    progressDialog.refreshUi();
                                else
                                    flag = 0;
                            }
                        }
                        //copy files to their counterpart subdirectories

                        for(String entry:directoryScanner.getNames()){
                            while(!CopyProgressDialog.ready);

                            if(progressDialog.isStopped()){
                                return;
                            }

                            if(directoryScanner.isDirPath(entry))
                                continue;

                            String newEntry;
                            // Destination paths are rebuilt with the same parent-stripping rule as
                            // the mkdir loop.
                            if(!item.getParent().equals("/")){
                                newEntry = entry.replace(item.getParent(),"");
                                newEntry = currentDir.toString() + newEntry;
                            }
                            else
                                newEntry = currentDir.toString() + entry;

                            boolean flag2 = true;
                            // When the target already exists, the replace dialog opens and this
                            // thread spins until it closes; getOverwrite then decides whether to
                            // copy or skip.
                            if(paste.getNames().contains(newEntry)){
                                progressDialog.startRewrite(newEntry, entry);
                                while(!progressDialog.isReplaceDialogClosed());
                                flag2 = progressDialog.getOverwrite();
                            }

                            if(flag2){
                                // cp -a keeps the file attributes; the echo after it gives the
                                // reader a marker once cp has returned.
                                writer.write(MainActivity.shell.getCommandPrefix() + " cp -a " + shellQuote(entry) + outer.parent.outer.constants.space +
                                        shellQuote(newEntry) + "\n");
                                writer.write("echo OK\n");
                                writer.flush();
                            }
                            else{
                                // A skipped file still advances progress so the count stays in
                                // line with the listed items.
                                progressDialog.refreshUi();
                                continue;
                            }

                            // Waits for any shell output, returning early if the user stops the
                            // copy.
                            while(!reader.ready()){
                                if(progressDialog.isStopped()){
                                    return;
                                }
                            }

                            // Drains every line that is ready, and each OK line advances progress
                            // once.
                            while(reader.ready()){
                                String output = reader.readLine();
                                if(output.equals("OK")){
                                    progressDialog.refreshUi();
                                }
                            }
                        }
                    }

                    //copy files to current directory as parent
                    flag:for(File item:files){
                        while(!CopyProgressDialog.ready);

                        if(progressDialog.isStopped()){
                            return;
                        }

                        // Top-level files land directly in currentDir under their own name.
                        File file = new File(currentDir.toString() + outer.parent.outer.constants.slash + item.getName());
                        boolean flag2 = true;
                        // Existence is checked through the shell, since root mode may target paths
                        // this process cannot stat.
                        if(outer.parent.outer.shell.exists(file.toString())){
                            progressDialog.startRewrite(file.toString(), item.toString());
                            while(!progressDialog.isReplaceDialogClosed());
                            flag2 = progressDialog.getOverwrite();
                        }
                        if(flag2){
                            writer.write(MainActivity.shell.getCommandPrefix() + " cp -a " + shellQuote(item.toString()) +
                                    outer.parent.outer.constants.space + shellQuote(file.toString()) + "\n");
                            writer.write("echo OK" + "\n");
                            writer.flush();
                        }
                        else{
                            progressDialog.refreshUi();
                            continue;
                        }

                        while(!reader.ready()){
                            if(progressDialog.isStopped()){
                                return;
                            }
                        }

                        while(reader.ready()){
                            String output = reader.readLine();
                            if(output.equals("OK")){
                                progressDialog.refreshUi();
                                // As soon as one OK is read, control jumps to the next file; any
                                // later lines stay in the reader for the next wait.
                                continue flag;
                            }
                        }
                    }
                }
                else{
                    // Without root, directories are recreated with file APIs and files are
                    // streamed.
                    for(File item:dirs){
                        while(!CopyProgressDialog.ready);

                        scanner.clear();

                        if(!item.getParent().equals("/")){
                            // With the prefix stripped, the scanner returns paths relative to the
                            // source parent, such as /A/b for /sdcard/A/b.
                            scanner.setStripPrefix(true, item.getParent());
                        }
                        else{
                            scanner.setStripPrefix(false, null);
                        }

                        scanner.scanDirectory(item);

                        // Adds the top directory first, for example /A from /sdcard/A, so it is
                        // created before its children.
                        scanner.getDirectories().add(0, item.toString().replace(item.getParent(),""));  //first element in FileLister is always parent directory

                        // False until the first entry, which is the top directory, so that entry
                        // adds no progress and no errors.
                        boolean flag = false;
                        for(String entry:scanner.getDirectories()){   //create directories

                            if(progressDialog.isStopped()){
                                return;
                            }

                            String item2 = item.getParent();
                            if(item.getParent().equals("/")){
                                item2 = "";
                            }

                            // The relative path is appended to currentDir; when the parent is /,
                            // item2 is empty and the entry is used as is.
                            File dir = new File(currentDir.toString() + outer.parent.outer.constants.slash + entry.replace(item2,""));

                            int length = 0;

                            // Outside the secondary storage path directories are made with mkdirs;
                            // inside it they are not, and the count returned is used as the
                            // number of errors to add when nonzero.
                            if(!outer.parent.outer.currentPage().isAtRoot()){
                                dir.mkdirs();
                            }
                            else{
                                length = FileManagerActivity.fileChooser.countUnresolvedEntries(dir.toString());
                            }

                            if(!flag)    //skip root
                                flag = true;

                            else{
                                if(length != 0)
                                    progressDialog.addErrors(length);

                                progressDialog.refreshUi();
                            }

                        }
                        //copy files

                        for(String entry:scanner.getFiles()){

                            while(!CopyProgressDialog.ready);

                            if(progressDialog.isStopped()){
                                return;
                            }

                            // Files from the scanner are already relative, for example /A/b/f.txt,
                            // so they are appended straight to currentDir.
                            File file = new File(currentDir.toString() + entry);

                            DocumentFile fileUri;

                            // The source is rebuilt by putting the parent back in front of the
                            // relative path.
                            File file2 = new File(item.getParent() + entry);

                            boolean flag2;
                            // The target is checked on the local file system here, unlike the
                            // shell check used in root mode.
                            if(file.exists()){
                                progressDialog.startRewrite(file.toString(), file2.toString());
                                while(!progressDialog.isReplaceDialogClosed());
                                flag2 = progressDialog.getOverwrite();
                            }
                            else{
                                flag2 = true;
                            }

                            if(flag2){
                                InputStream in;

                                // Outside secondary storage the target file is created first and
                                // written through a file Uri; inside, the cache entry's Uri is
                                // used if one is found.
                                if(!outer.parent.outer.currentPage().isAtRoot()){
                                    file.createNewFile();
                                    fileUri = null;
                                }
                                else{

                                    // At root no file is created; the cache supplies the
                                    // DocumentFile whose Uri receives the data, and a null result
                                    // falls back to a file Uri.
                                    fileUri = cache.findEntry(file.toString());
                                }

                                // Absolute sources are opened by their canonical path, which
                                // resolves links and dot segments first.
                                if(file2.isAbsolute()){
                                    in = outer.parent.outer.getContentResolver().openInputStream(Uri.fromFile(file2.getCanonicalFile()));
                                }
                                else{
                                    in = outer.parent.outer.getContentResolver().openInputStream(Uri.fromFile(file2));
                                }

                                // Data is copied in 1 KiB chunks so a stop request is seen between
                                // chunks.
                                byte[] buf = new byte[1024];
                                int len;

                                OutputStream out;
                                if(fileUri != null) out = outer.parent.outer.getContentResolver().openOutputStream(fileUri.getUri());
                                else out = outer.parent.outer.getContentResolver().openOutputStream(Uri.fromFile(file));

                                try{
                                    // A stop breaks out mid-file and the finally block still
                                    // closes both streams.
                                    while((len = in.read(buf)) > 0){
                                        if(progressDialog.isStopped()) break;
                                        out.write(buf, 0, len);
                                    }
                                    out.flush();
                                }
                                finally{
                                    in.close();
                                    out.close();
                                }
                            }
                            // Progress is advanced only when the copy was not stopped; the next
                            // iteration then returns.
                            if(!progressDialog.isStopped())  progressDialog.refreshUi();
                        }
                    }
                    // Top-level files are copied into currentDir after every directory is
                    // finished.
                    for(File item:files){
                        while(!CopyProgressDialog.ready);

                        if(progressDialog.isStopped()){
                            return;
                        }

                        dirLister.clearNames();

                        File file = new File(currentDir.toString() + outer.parent.outer.constants.slash + item.getName());
                        // Stays false when the user declines an overwrite, so nothing is written
                        // but progress still advances.
                        boolean flag2 = false;
                        DocumentFile fileUri = null;
                        // A file is copied only when the destination is readable and writable and
                        // the source is readable; otherwise one error is counted in the dialog,
                        // and progress still advances below.
                        if(currentDir.canRead() && currentDir.canWrite() && item.canRead()){
                            if(file.exists()){
                                progressDialog.startRewrite(file.toString(), item.toString());
                                while(!progressDialog.isReplaceDialogClosed());
                                flag2 = progressDialog.getOverwrite();
                            }
                            else{
                                // A new target at root is reached through the cache's
                                // DocumentFile; elsewhere an empty file is created first. An
                                // existing target keeps fileUri null and is written through a file
                                // Uri.
                                if(outer.parent.outer.currentPage().isAtRoot()){
                                    fileUri = cache.findEntry(file.toString());
                                    flag2 = true;
                                }
                                else{
                                    file.createNewFile();
                                    flag2 = true;
                                }
                            }
                            if(flag2){
                                InputStream in;

                                // Input goes through a FileInputStream when no DocumentFile was
                                // found, and through the content resolver otherwise.
                                if(fileUri == null){
                                    if(item.isAbsolute()){
                                        in = new FileInputStream(item.getCanonicalFile());
                                    }
                                    else{
                                        in = new FileInputStream(item);
                                    }
                                }
                                else{
                                    in = outer.parent.outer.getContentResolver().openInputStream(Uri.fromFile(item));
                                }
                                byte[] buf = new byte[1024];
                                int len;

                                OutputStream out;
                                // Output uses a file Uri for a plain path, or the DocumentFile's
                                // Uri when the cache gave one.
                                if(fileUri == null) out = outer.parent.outer.getContentResolver().openOutputStream(Uri.fromFile(file));
                                else out = outer.parent.outer.getContentResolver().openOutputStream(fileUri.getUri());

                                try{
                                    while((len = in.read(buf)) > 0){
                                        if(progressDialog.isStopped()) break;
                                        out.write(buf, 0, len);
                                    }
                                }
                                finally{
                                    in.close();
                                    out.close();
                                }
                            }
                        }
                        else{
                            progressDialog.addError();
                        }

                        // Runs for copied, skipped and failed files alike, so each top-level file
                        // moves progress once.
                        progressDialog.refreshUi();
                    }
                }
            }
            catch(IOException e){
                // Any I/O error ends all remaining copies and counts one error in the dialog;
                // completion is still posted below.
                progressDialog.addError();
            }
            finally{
            dirLister.setRecursive(false);

            // Completion is posted also when the copy was stopped, so ScanDoneRunnable clears ready.
            outer.parent.outer.runOnUiThread(new ScanDoneRunnable(this));
            // The dialog becomes dismissible only after the task has ended, however it ended.
            progressDialog.setCancelable(true);
            }
        }
    }
