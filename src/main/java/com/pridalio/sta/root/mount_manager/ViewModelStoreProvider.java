/*
 * Supplies the activity's ViewModelStore to ViewModelLazy on demand. That store keeps the view
 * model across configuration changes, so a recreated activity gets the same instance.
 */
package com.pridalio.sta.root.mount_manager;

import kotlin.jvm.functions.Function0;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {

    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public ViewModelStore invoke() {
        return activity.getViewModelStore();
    }
}
