/*
 * Each tick probes owner.unzip with exitValue, which never waits, so a tick returns at once while
 * the work is still going. The first tick that finds it ended stops the timer task and asks the
 * activity to show the play button.
 */
package com.pridalio.sta.root;

import android.widget.ImageButton;

import com.pridalio.sta.R;

import java.util.TimerTask;

/**
 * Polls the unzip process every 500 ms. Once it has ended, the play button fades in and polling
 * stops.
 */
final class UnzipWaitTask extends TimerTask
{
    final BootAnimationUnzipTask owner;
    UnzipWaitTask(BootAnimationUnzipTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        try
        {
            // exitValue throws while the process is still running.
            owner.unzip.exitValue();
        }
        catch (IllegalThreadStateException e)
        {
            return;
        }
        // After cancel the timer schedules no further runs of this task, so the button is shown
        // once.
        cancel();
        owner.owner.showButtonLater((ImageButton) owner.owner.findViewById(R.id.RM_BAMA_BAMPA_ib_st), false);
    }
}
