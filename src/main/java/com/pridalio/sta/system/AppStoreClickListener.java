/*
 * The package comes from the tag that AppsAdapter sets on every bind, so a recycled row opens the
 * app it shows now, not the one it showed first.
 */
package com.pridalio.sta.system;

import android.view.View;

/**
 * Row click of the apps manager: opens the store page of the package stored in the row's tag. The
 * rows are inflated with the activity as their context.
 */
class AppStoreClickListener implements View.OnClickListener {
    final AppsAdapter adapter;

    AppStoreClickListener(AppsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        AppsManagerActivity activity = (AppsManagerActivity) view.getContext();
        activity.openInPlayStore(activity, view.getTag().toString());
    }
}
