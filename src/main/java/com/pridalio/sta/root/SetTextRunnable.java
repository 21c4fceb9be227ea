/*
 * Puts the loaded hosts text into the editor field. LoadHostsRunnable posts it to the UI thread.
 */
package com.pridalio.sta.root;

class SetTextRunnable implements Runnable {
    final LoadHostsRunnable parent;

    final String text;

    SetTextRunnable(LoadHostsRunnable loadHostsRunnable, String text) {
        this.parent = loadHostsRunnable;
        this.text = text;
    }

    @Override
    public void run() {
        this.parent.input.setText(this.text);
    }
}
