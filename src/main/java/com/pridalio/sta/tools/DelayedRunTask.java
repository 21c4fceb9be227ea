/*
 * Wraps a Runnable in a TimerTask. When the Timer fires, it runs on the Timer's own thread, not
 * the main thread, so the Runnable must not touch views directly.
 */
package com.pridalio.sta.tools;

import java.util.TimerTask;

/**
 * Runs the working dialog's task on the Timer thread once the delay has passed.
 */
class DelayedRunTask extends TimerTask {

    final DialogHelper dialogHelper;
    final Runnable runnable;

    DelayedRunTask(DialogHelper dialogHelper, Runnable runnable) {
        this.dialogHelper = dialogHelper;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
