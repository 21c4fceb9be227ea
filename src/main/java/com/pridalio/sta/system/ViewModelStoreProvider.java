package com.pridalio.sta.system;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import functions.Factory;

import internal.Checks;
import internal.LambdaBase;

/**
 * Supplies the activity's ViewModelStore, so the view model is kept in that store across
 * configuration changes.
 */
public final class ViewModelStoreProvider extends LambdaBase implements Factory {
    public final ComponentActivity activity;

    @Override
    public ViewModelStore create() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        Checks.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
