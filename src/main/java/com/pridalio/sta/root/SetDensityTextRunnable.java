/*
 * Puts the loaded density into the density field after DensityLoaderRunnable posts it to the UI
 * thread; a null text leaves the field empty.
 */
package com.pridalio.sta.root;

class SetDensityTextRunnable implements Runnable {

    final DensityLoaderRunnable owner;
    final String text;

    SetDensityTextRunnable(DensityLoaderRunnable owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    public void run() {
        owner.owner.input.setText(text);
    }
}
