package com.pridalio.sta.root;

/**
 * Posted to the UI thread when playback ends.
 */
final class ResetPlayingRunnable implements Runnable
{
    final AnimationPlayerTask task;
    ResetPlayingRunnable(AnimationPlayerTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.owner.playing = false;
        // Fades the button back in after the 100 ms delay.
        task.owner.showButtonLater(task.button, false);
    }
}
