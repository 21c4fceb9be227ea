/*
 * Collects the list of block partitions off the UI thread and then fills the screen's list. If the
 * mmcblk0 entry exists under /sys/block, only that device is scanned. Otherwise the whole
 * /sys/block directory is scanned with "ram" as the second argument. Afterwards the working dialog
 * is closed and AdapterSetter is posted to the UI thread to attach the adapter.
 */
package com.pridalio.sta.root;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

class PartitionLoader implements Runnable {
    final PartitionsManagerActivity activity;
    final RecyclerView recycler;               // Передаём список прокрутки

    PartitionLoader(PartitionsManagerActivity _activity, RecyclerView _recycler) {
        activity = _activity;
        recycler = _recycler;
    }

    @Override
    public void run() {
        // Сначала собираем данные с разделов block
        File file = new File("/sys/block/mmcblk0");
        if (file.exists())
            activity.collectPartitions(new File("/sys/block/mmcblk0"), "mmcblk0");
        else
            activity.collectPartitions(new File("/sys/block"), "ram");
        // The dialog is dismissed before the adapter is posted, so it closes even before the list
        // is filled.
        activity.taskRunner.workingDialog.dismiss();
        // RecyclerView must be changed on the UI thread, so the adapter is attached through
        // runOnUiThread and not from this thread.
        activity.runOnUiThread(new AdapterSetter(this));       // Присваиваем адаптер
    }
}
