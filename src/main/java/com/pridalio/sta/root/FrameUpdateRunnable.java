package com.pridalio.sta.root;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * Draws the current frame on the UI thread.
 */
final class FrameUpdateRunnable implements Runnable
{
    final AnimationPlayerTask task;
    FrameUpdateRunnable(AnimationPlayerTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        // frameIndex is read when this runs, not when posted, and the frame file is decoded again
        // each time.
        task.imageView.setImageDrawable(Drawable.createFromPath(((File) task.frames
                .get(task.frameIndex)).getPath()));
    }
}
