/*
 * A timer task whose every run posts a new StopwatchTickRunnable to the activity's UI thread. That
 * way the counters and the views change only there.
 */
package com.pridalio.sta.additionally;

import java.util.TimerTask;

/**
 * Timer task of the stopwatch, one run per second. The timer thread cannot touch views, so each
 * tick is handed to the UI thread.
 */
class StopwatchTimerTask extends TimerTask {

    final StopwatchActivity activity;

    StopwatchTimerTask(StopwatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The runnable reads the activity back through this task, so it needs no reference of its
        // own.
        activity.runOnUiThread(new StopwatchTickRunnable(this));
    }
}
