/*
 * Adds one second to the stopwatch fields of the task's activity, carries it into minutes, hours
 * and days, and then redraws the time. StopwatchTimerTask posts it to the UI thread.
 */
package com.pridalio.sta.additionally;

/**
 * Counts one second on the UI thread: 60 seconds make a minute, 60 minutes an hour and 24 hours a
 * day. Then the time is shown again.
 */
class StopwatchTickRunnable implements Runnable {

    final StopwatchTimerTask task;

    StopwatchTickRunnable(StopwatchTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        StopwatchActivity activity = task.activity;
        activity.seconds++;
        // The carries run in order within one tick. From 0 days 23:59:59, the next tick gives
        // seconds 0, minutes 60 then 0, hours 24 then 0, and days raised by one.
        if (activity.seconds == 60) {
            activity.seconds = 0;
            activity.minutes++;
        }
        if (activity.minutes == 60) {
            activity.minutes = 0;
            activity.hours++;
        }
        if (activity.hours == 24) {
            activity.hours = 0;
            activity.days++;
        }
        activity.updateTimeView();
    }
}
