/*
 * Clears the shared CopyProgressDialog.ready flag, then has the file manager's current page reload
 * its directory listing.
 */
package com.pridalio.sta.system;

class ScanDoneRunnable implements Runnable {
    final FilePasteTask owner;

    ScanDoneRunnable(FilePasteTask owner) {
        this.owner=owner;
    }
    @Override
    public void run() {
        CopyProgressDialog.ready=false;
        owner.outer.parent.outer.currentPage().loadDirectory(true, false, false);//Reload current page to see new contents
    }
}
