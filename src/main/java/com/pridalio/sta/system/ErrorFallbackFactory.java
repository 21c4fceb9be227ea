/*
 * Stateless factory whose invoke builds a new ErrorFallbackView on every call; its shared INSTANCE
 * serves as a Kotlin lazy initializer.
 */
package com.pridalio.sta.system;

import kotlin.jvm.functions.Function0;

import fallback.ErrorFallbackView;

public final class ErrorFallbackFactory implements Function0<ErrorFallbackView> {
    public static final ErrorFallbackFactory INSTANCE = new ErrorFallbackFactory();

    public ErrorFallbackFactory() {
    }

    @Override
    public ErrorFallbackView invoke() {
        return new ErrorFallbackView();
    }
}
