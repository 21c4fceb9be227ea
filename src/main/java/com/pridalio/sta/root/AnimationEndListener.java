/*
 * When a button animation finishes, hides the owning BootAnimationTask's button and disables it so
 * it takes no clicks while gone; start and repeat events are ignored.
 */
package com.pridalio.sta.root;

import android.view.View;
import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener
{
    final BootAnimationTask owner;
    AnimationEndListener(BootAnimationTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        owner.button.setVisibility(View.GONE);
        owner.button.setEnabled(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
