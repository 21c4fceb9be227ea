/*
 * Advances a CopyProgressDialog by one step: the bar gains one, position counts up, and the total
 * label becomes position, pathRules.slash, then the bar's maximum. For example, from position 3
 * with a maximum of 10, the label shows 4, the separator, then 10.
 */
package com.pridalio.sta.system;

class ProgressUpdateRunnable implements Runnable {
    final CopyProgressDialog dialog;

    ProgressUpdateRunnable(CopyProgressDialog parent) {
        this.dialog = parent;
    }

    @Override
    public void run() {
        this.dialog.progressBar.setProgress(this.dialog.progressBar.getProgress() + 1);
        this.dialog.position++;
        this.dialog.totalProgressView.setText(String.valueOf(this.dialog.position).concat(this.dialog.pathRules.slash).concat(String.valueOf(this.dialog.progressBar.getMax())));
    }
}
