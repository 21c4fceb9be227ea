/*
 * Timer task that plays a list of frame files. Each tick posts a FrameUpdateRunnable to the UI
 * thread for the current index, then advances. Once past the end, it cancels itself.
 */
package com.pridalio.sta.root;

import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.List;
import java.util.TimerTask;

final class AnimationPlayerTask extends TimerTask
{
    final BootAnimationsManagerPlayActivity owner;
    final ImageButton button;
    final List frames;
    final ImageView imageView;

    /**
     * FrameUpdateRunnable copies this in its constructor, before the increment in run, so the
     * posted frame keeps its own index.
     */
    int frameIndex = 0;

    AnimationPlayerTask(BootAnimationsManagerPlayActivity owner, ImageButton button, List frames,
                        ImageView imageView)
    {
        super();
        this.owner      = owner;
        this.button     = button;
        this.frames     = frames;
        this.imageView  = imageView;
    }

    @Override
    public boolean cancel()
    {
        // Every cancel, including the end-of-list one in run, posts a reset of the playing flag
        // and the button fade to the UI thread.
        owner.runOnUiThread(new ResetPlayingRunnable(this));
        return super.cancel();
    }

    @Override
    public void run()
    {
        // Stops once the index has passed the last element, so every frame is drawn. With 3
        // frames, 0, 1 and 2 show, then playback stops.
        if(frameIndex >= frames.size())
            cancel();
        else
        {
            owner.runOnUiThread(new FrameUpdateRunnable(this));

            frameIndex++;
        }
    }
}
