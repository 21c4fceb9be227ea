/*
 * Lambda(0) declares the zero arity that Function0 needs. invoke asks the activity for its default
 * CreationExtras on each call and keeps no copy, so the extras are read when ViewModelLazy first
 * builds the view model.
 */
package com.pridalio.sta.root.mount_manager;

import kotlin.jvm.functions.Function0;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Lambda;

/**
 * Hands the activity's default creation extras to ViewModelLazy for building the view model.
 */
public final class CreationExtrasProvider extends Lambda implements Function0 {

    public final ComponentActivity activity;

    public CreationExtrasProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return activity.getDefaultViewModelCreationExtras();
    }
}
