/*
 * Compares only the last path component, so same-named files in different folders tie, and "b.txt"
 * sorts after "A.txt".
 */
package com.pridalio.sta.system;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the files of a listing by name, ignoring case.
 */
class FileSortComparator implements Comparator<File> {
    final FileManagerFragment fragment;

    FileSortComparator(FileManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(File file1, File file2) {
        return file1.getName().compareToIgnoreCase(file2.getName());
    }
}
