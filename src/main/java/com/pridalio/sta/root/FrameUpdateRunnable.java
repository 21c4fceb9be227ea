package com.pridalio.sta.root;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * Draws the current frame on the UI thread.
 */
final class FrameUpdateRunnable implements Runnable
{
    final AnimationPlayerTask task;
    final int frameIndex;
    FrameUpdateRunnable(AnimationPlayerTask task)
    {
        this.task = task;
        this.frameIndex = task.frameIndex;
    }

    @Override
    public void run()
    {
        // frameIndex is the one taken when this was posted, so the timer moving on cannot skip a
        // frame. The frame file is decoded again each time.
        task.imageView.setImageDrawable(Drawable.createFromPath(((File) task.frames
                .get(frameIndex)).getPath()));
    }
}
