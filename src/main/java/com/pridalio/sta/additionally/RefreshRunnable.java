/*
 * Reloads the note entries, redraws the whole list and then stops the spinner, which would
 * otherwise keep turning.
 */
package com.pridalio.sta.additionally;

class RefreshRunnable implements Runnable {

    final RefreshListener listener;

    RefreshRunnable(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.loadNotes();
        listener.activity.recyclerView.getAdapter().notifyDataSetChanged();
        listener.layout.setRefreshing(false);
    }
}
