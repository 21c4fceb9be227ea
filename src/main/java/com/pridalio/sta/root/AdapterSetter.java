/*
 * Runnable that installs a fresh PartitionAdapter on the loader's RecyclerView; PartitionLoader
 * posts it to the UI thread once partitions are collected.
 */
package com.pridalio.sta.root;

class AdapterSetter implements Runnable {
    final PartitionLoader outer;

    AdapterSetter(PartitionLoader _outer) {
        outer = _outer;
    }

    @Override
    public void run() {
        outer.recycler.setAdapter(new PartitionAdapter(this));
    }
}
