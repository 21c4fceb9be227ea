/*
 * Orders LsEntry objects by full path using String.compareTo. The order is case-sensitive and
 * lexicographic, so "B" sorts before "a".
 */
package com.pridalio.sta.tools;

import java.util.Comparator;

class PathComparator implements Comparator<LsEntry> {
        
    final DirectoryLister directoryLister;

    PathComparator(DirectoryLister directoryLister) {
        this.directoryLister = directoryLister;
    }
    
    @Override
    public int compare(LsEntry p1, LsEntry p2) {
        return p1.getPath().compareTo(p2.getPath());
    }
        
}
