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
			// A GONE view is never drawn, so its animation would never run nor end: the button is
			// shown first, and a fade-out hides it again when it ends.
			owner.button.setVisibility(android.view.View.VISIBLE);
			owner.button.setAnimation(animation);
			owner.button.startAnimation(animation);
		}
	}
