package com.pridalio.sta.root;

import android.view.View;
import android.widget.ImageButton;

class BootAnimationToggleListener implements View.OnClickListener
	{
		final BootAnimationsManagerPlayActivity activity;
		final ImageButton button;

		BootAnimationToggleListener(BootAnimationsManagerPlayActivity activity, ImageButton button)
		{
			this.activity = activity;
			this.button = button;
		}

		@Override
		public void onClick(View view)
		{
			// The first click disables the button, collects frames and schedules its fade-out. A
			// click while already playing only clears the flag.
			if (!activity.playing)
			{
				button.setEnabled(false);
				activity.playing = true;
				activity.collectFrameFiles();
				activity.showButtonLater(button, true);
			} else activity.playing = false;
		}
	}
