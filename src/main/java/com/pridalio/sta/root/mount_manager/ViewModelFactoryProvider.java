/*
 * Gives ViewModelLazy the activity's default view model factory. The lookup is deferred until the
 * view model is first requested instead of happening at construction.
 */
package com.pridalio.sta.root.mount_manager;

import kotlin.jvm.functions.Function0;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {

    public final ComponentActivity activity;

    public ViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
