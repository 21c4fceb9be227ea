package com.pridalio.sta.root.mount_manager;

import aa.a_2;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import ba.h_2;

/**
 * Hands the activity's default ViewModel factory to ViewModelLazy, read when the view model is
 * first created.
 */
public final class ViewModelFactoryProvider extends h_2 implements a_2 {

    public final ComponentActivity activity;

    public ViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public ViewModelProvider.Factory c() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
