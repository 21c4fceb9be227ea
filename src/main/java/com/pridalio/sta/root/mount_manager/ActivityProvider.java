package com.pridalio.sta.root.mount_manager;

import aa.a_2;

import androidx.activity.ComponentActivity;

import ba.h_2;

/**
 * Hands the activity's default creation extras to ViewModelLazy for building the view model.
 */
public final class ActivityProvider extends h_2 implements a_2 {

    public final ComponentActivity activity;

    public ActivityProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object c() {
        return activity.getDefaultViewModelCreationExtras();
    }
}
