/*
 * Exposes an activity's ViewModelStore as a zero-argument function that ViewModelLazy calls on
 * first getValue, keeping ViewModels across activity recreation.
 */
package com.pridalio.sta.system.apps_manager;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0  {
    public final ComponentActivity activity;

    @Override
    public ViewModelStore invoke() {
        ViewModelStore viewModelStore = activity.getViewModelStore();
        // A missing store fails immediately with a NullPointerException that names the property.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
