package com.pridalio.sta.system.apps_manager;

import functions.Factory;

import internal.LambdaBase;

import views.ErrorFallbackView;

/**
 * Shared stateless instance. Every create call returns a new ErrorFallbackView.
 */
public final class ModesFactory extends LambdaBase implements Factory  {
    public static final ModesFactory INSTANCE = new ModesFactory();

    public ModesFactory() {
        super(0);
    }

    @Override
    public Object create() {
        return new ErrorFallbackView();
    }
}
