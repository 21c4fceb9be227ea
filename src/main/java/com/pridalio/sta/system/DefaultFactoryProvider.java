package com.pridalio.sta.system;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import functions.Factory;

import internal.Checks;
import internal.LambdaBase;

/**
 * Supplies the activity's default ViewModel factory to ViewModelLazy. The check throws if the
 * activity returns null.
 */
public final class DefaultFactoryProvider extends LambdaBase implements Factory {
    public final ComponentActivity activity;

    @Override
    public ViewModelProvider.Factory create() {
        ViewModelProvider.Factory e_default = this.activity.getDefaultViewModelProviderFactory();
        Checks.checkNotNullExpressionValue(e_default, "defaultViewModelProviderFactory");
        return e_default;
    }

    public DefaultFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
