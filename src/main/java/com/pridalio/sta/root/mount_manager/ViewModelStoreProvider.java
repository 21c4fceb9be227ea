package com.pridalio.sta.root.mount_manager;

import aa.a_2;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import ba.h_2;

/**
 * Hands the activity's ViewModelStore to ViewModelLazy, so the view model lives as long as that
 * store.
 */
public final class ViewModelStoreProvider extends h_2 implements a_2 {

    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public ViewModelStore c() {
        return activity.getViewModelStore();
    }
}
