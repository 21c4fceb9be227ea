package com.pridalio.sta.system;

import function.Factory;

import fallback.ErrorFallbackView;

/**
 * Stateless shared factory; each create call returns a new ErrorFallbackView.
 */
public final class ErrorFallbackFactory implements Factory<ErrorFallbackView> {
    public static final ErrorFallbackFactory INSTANCE = new ErrorFallbackFactory();

    public ErrorFallbackFactory() {
    }

    @Override
    public ErrorFallbackView create() {
        return new ErrorFallbackView();
    }
}
