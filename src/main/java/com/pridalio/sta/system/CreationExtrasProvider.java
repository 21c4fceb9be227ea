/*
 * Wraps getDefaultViewModelCreationExtras in a zero-argument Kotlin function object. super(0) sets
 * the arity, and invoke reads the extras again on every call instead of keeping them.
 */
package com.pridalio.sta.system;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Passed as the last ViewModelLazy argument. Its result is returned without a null check.
 */
public final class CreationExtrasProvider extends Lambda implements Function0  {
    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }

    public CreationExtrasProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
