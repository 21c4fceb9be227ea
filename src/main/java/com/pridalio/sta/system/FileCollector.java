/*
 * Used as a listFiles filter to sort each entry into the fragment's folders or files list.
 */
package com.pridalio.sta.system;

import java.io.File;
import java.io.FileFilter;

class FileCollector implements FileFilter {
    final FileManagerFragment fragment;
    FileCollector(FileManagerFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public boolean accept(File pathname) {
        if (pathname.isDirectory()) {
            fragment.folders.add(pathname);
        } else {
            fragment.files.add(pathname);
        }
        // Every entry is rejected, so listFiles returns an empty array.
        return false;
    }
}
