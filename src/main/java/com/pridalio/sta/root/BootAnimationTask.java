/*
 * Timer task that plays one fade on the boot animation button. It only loads the fade-out or
 * fade-in animation and attaches its end listener, then posts StartAnimationRunnable to the UI
 * thread to start it there.
 */
package com.pridalio.sta.root;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.pridalio.sta.R;

import java.util.TimerTask;

class BootAnimationTask extends TimerTask
	{
		final BootAnimationsManagerPlayActivity activity;
		final boolean fadeOut;
		final ImageButton button;

		BootAnimationTask(BootAnimationsManagerPlayActivity activity, boolean fadeOut, ImageButton button)
		{
			this.activity = activity;
			this.fadeOut = fadeOut;
			this.button = button;
		}

		@Override
		public void run()
		{
			Animation animation;
			Animation.AnimationListener listener;
			if (fadeOut)
			{
				animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
				listener = new AnimationEndListener(this);
			}
			else
			{
				animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
				listener = new FadeInListener(this);
			}
			animation.setAnimationListener(listener);
			activity.runOnUiThread(new StartAnimationRunnable(this, animation));
			// This runs after the start has been posted to the UI thread, so cancelling the
			// activity's delayTimer here does not stop the fade just queued.
			activity.delayTimer.cancel();
		}
	}
