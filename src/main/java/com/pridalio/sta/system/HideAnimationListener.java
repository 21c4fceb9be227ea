/*
 * Hides the fragment's file list, reached through owner.fragment, once the hide animation ends.
 * Start and repeat are ignored, so the list stays visible while it animates.
 */
package com.pridalio.sta.system;

import android.view.View;
import android.view.animation.Animation;

/**
 * Слушатель анимации скрытия списка файлов при обновлении
 */
class HideAnimationListener implements Animation.AnimationListener {
    final SwipeRefreshListener owner;

    HideAnimationListener(SwipeRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation arg0) {

    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        //По завершении анимации скрываем список.
        owner.fragment.list.setVisibility(View.GONE);
    }
}
