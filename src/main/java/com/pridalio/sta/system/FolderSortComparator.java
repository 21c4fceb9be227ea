/*
 * Compares only the last path component, ignoring case, so "Music" and "music" tie and keep
 * whatever order the sort leaves them in.
 */
package com.pridalio.sta.system;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the folders of a listing by name, ignoring case.
 */
class FolderSortComparator implements Comparator<File> {
    final FileManagerFragment fragment;

    FolderSortComparator(FileManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(File folder1, File folder2) {
        return folder1.getName().compareToIgnoreCase(folder2.getName());
    }
}
