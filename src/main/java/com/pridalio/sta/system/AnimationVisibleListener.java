/*
 * Makes the file manager fragment's list visible once an animation finishes. Start and repeat
 * events are ignored, so this listener leaves the list untouched until the animation ends.
 */
package com.pridalio.sta.system;

import android.view.View;
import android.view.animation.Animation;

class AnimationVisibleListener implements Animation.AnimationListener {
    final FileManagerFragment fragment;

    AnimationVisibleListener(FileManagerFragment fileManagerFragment) {
        this.fragment = fileManagerFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fragment.list.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
