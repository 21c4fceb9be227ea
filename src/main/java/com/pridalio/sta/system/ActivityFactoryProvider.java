package com.pridalio.sta.system;

import androidx.activity.ComponentActivity;

import functions.Factory;

import internal.LambdaBase;

/**
 * Passed as the last ViewModelLazy argument. Its result is returned without a null check.
 */
public final class ActivityFactoryProvider extends LambdaBase implements Factory  {
    public final ComponentActivity activity;

    @Override
    public Object create() {
        return this.activity.d();
    }

    public ActivityFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
