/*
 * Handles a pull-to-refresh on a FileManagerFragment page within one onRefresh call on the main
 * thread. The list starts fading out with HideAnimationListener attached, the directory is
 * reloaded, and the spinner is stopped.
 */
package com.pridalio.sta.system;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh of one page: the list fades out, the directory is read again, and the spinner
 * stops. The reload starts the list's show animation, which brings it back.
 */
class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FileManagerFragment fragment;

    SwipeRefreshListener(FileManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), android.R.anim.fade_out);
        animation.setAnimationListener(new HideAnimationListener(this));
        fragment.list.startAnimation(animation);
        fragment.loadDirectory(true, false, false);
        // The spinner is cleared as soon as loadDirectory returns, without waiting for the fade to
        // end.
        fragment.refreshLayout.setRefreshing(false);
    }
}
