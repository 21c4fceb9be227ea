package com.pridalio.sta.root;

import android.view.animation.Animation;

/**
 * Views may only be touched on the UI thread, but the timer task runs on the Timer's thread, so it
 * hands the animation off to this runnable.
 */
class StartAnimationRunnable implements Runnable
	{
		final BootAnimationTask owner;
		final Animation animation;

		StartAnimationRunnable(BootAnimationTask task, Animation animation)
		{
			owner = task;
			this.animation = animation;
		}

		@Override
		public void run()
		{
			owner.button.setAnimation(animation);
			owner.button.startAnimation(animation);
		}
	}
