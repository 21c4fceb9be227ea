/*
 * Wraps an activity so its default ViewModel factory can be passed as a zero-argument Kotlin
 * function, and ViewModelLazy fetches the factory only when the ViewModel is first requested.
 */
package com.pridalio.sta.system;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    @Override
    public ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory e_default = this.activity.getDefaultViewModelProviderFactory();
        // Throws a NullPointerException naming the property if the activity returns no factory.
        Intrinsics.checkNotNullExpressionValue(e_default, "defaultViewModelProviderFactory");
        return e_default;
    }

    public DefaultFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
