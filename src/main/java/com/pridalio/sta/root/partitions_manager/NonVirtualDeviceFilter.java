/*
 * FileFinder filter that accepts entries with a non-empty name that does not contain "virtual".
 * The match is case-sensitive because ignoreCase is false.
 */
package com.pridalio.sta.root.partitions_manager;

import system.FileEntry;
import system.FileFinder;

import kotlin.text.StringsKt;

public final class NonVirtualDeviceFilter implements FileFinder.Filter {
    @Override
    public boolean accept(FileEntry fileEntry) {
        String str = fileEntry.name;
        return (str.length() > 0) && !StringsKt.contains(str, "virtual", false);
    }
}
