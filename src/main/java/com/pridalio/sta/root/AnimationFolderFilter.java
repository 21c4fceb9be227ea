/*
 * Accepts only directories in a listFiles call, so plain files beside them are skipped; the stored
 * activity is not used by accept.
 */
package com.pridalio.sta.root;

import java.io.File;
import java.io.FileFilter;

final class AnimationFolderFilter implements FileFilter
{
    final BootAnimationsManagerPlayActivity owner;
    AnimationFolderFilter(BootAnimationsManagerPlayActivity owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean accept(File pathname)
    {
        return pathname.isDirectory();
    }
}
