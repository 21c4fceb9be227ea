/*
 * Filters the fragment's directory listing by extension: mode 1 accepts mp3, wav and ogg files,
 * and any other mode accepts zip and qmg files.
 */
package com.pridalio.sta.root;

import java.io.File;
import java.io.FileFilter;

class ModFileFilter implements FileFilter {

    final BootAnimFragment fragment;

    ModFileFilter(BootAnimFragment fragment) {
        this.fragment = fragment;
    }

    public boolean accept(File arg0) {
        String extension = fragment.fileHelper.getFileExtension(arg0.toString());
        // Matching is exact string equality on the extension that fileHelper returns.
        return (fragment.mode == 1)
                ? ((extension.equals("mp3")) | (extension.equals("wav")) | (extension.equals("ogg")))
                : ((extension.equals("zip")) | (extension.equals("qmg")));
    }

}
