package com.pridalio.sta.additionally;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Handles pull-to-refresh by posting a RefreshRunnable one second later on the calling thread's
 * Looper.
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NotesActivity activity;
    final SwipeRefreshLayout layout;

    RefreshListener(NotesActivity activity, SwipeRefreshLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new RefreshRunnable(this), 1000);
    }
}
