/*
 * Finishes a fade-in by making the owning task's button visible and enabled again; the start and
 * repeat callbacks do nothing.
 */
package com.pridalio.sta.root;

import android.view.View;
import android.view.animation.Animation;

class FadeInListener implements Animation.AnimationListener
	{
		final BootAnimationTask owner;

		FadeInListener(BootAnimationTask task)
		{
			owner = task;
		}

		@Override
		public void onAnimationEnd(Animation animation)
		{
			owner.button.setVisibility(View.VISIBLE);
			// The button is enabled only once the fade has ended, so it cannot be clicked partway
			// through the fade.
			owner.button.setEnabled(true);
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{
		}

		@Override
		public void onAnimationStart(Animation animation)
		{
		}
	}
