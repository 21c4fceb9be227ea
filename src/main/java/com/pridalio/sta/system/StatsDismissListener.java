/*
 * Stops background statistics when the properties dialog closes: on dismiss, the given thread is
 * interrupted if it is still alive.
 */
package com.pridalio.sta.system;

import android.content.DialogInterface;

class StatsDismissListener implements DialogInterface.OnDismissListener{

    final Thread thread;
    final FilePropertiesListener owner;

    StatsDismissListener(FilePropertiesListener owner, Thread thread){
        this.thread = thread;
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        //If the statistics thread is still running, interrupt it.
        if(thread.isAlive()) {
            thread.interrupt();
        }
    }
}
