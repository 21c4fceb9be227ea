package com.pridalio.sta.root;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts regular files only, so subfolders of a script directory are not listed.
 */
final class FileOnlyFilter implements FileFilter
{
    final ScriptManagerFragment owner;
    FileOnlyFilter(ScriptManagerFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean accept(File pathname)
    {
        return pathname.isFile();
    }
}
