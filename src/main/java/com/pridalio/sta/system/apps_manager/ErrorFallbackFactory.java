/*
 * A no-argument function object that yields a new ErrorFallbackView on each invoke. It keeps no
 * state, so one shared INSTANCE serves every use.
 */
package com.pridalio.sta.system.apps_manager;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import fallback.ErrorFallbackView;

/**
 * Shared stateless instance. Every create call returns a new ErrorFallbackView.
 */
public final class ErrorFallbackFactory extends Lambda implements Function0  {
    public static final ErrorFallbackFactory INSTANCE = new ErrorFallbackFactory();

    public ErrorFallbackFactory() {
        // An arity of 0 matches Function0.
        super(0);
    }

    @Override
    public Object invoke() {
        return new ErrorFallbackView();
    }
}
