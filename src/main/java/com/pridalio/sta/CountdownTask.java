/*
 * Timer task that, each time it fires, posts a CountdownTickRunnable to the main activity's UI
 * thread, because the button it updates may only be touched there. The timer is kept so the tick
 * can cancel it.
 */
package com.pridalio.sta;

import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final Button countdownButton;
    final Timer countdownTimer;
    final MainActivity mainActivity;

    CountdownTask(MainActivity mainActivity, Button countdownButton, Timer countdownTimer) {
        this.mainActivity = mainActivity;
        this.countdownButton = countdownButton;
        this.countdownTimer = countdownTimer;
    }

    public void run() {
        mainActivity.runOnUiThread(new CountdownTickRunnable(this));
    }
}
