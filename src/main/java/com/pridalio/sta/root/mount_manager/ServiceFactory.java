/*
 * Builds a new ErrorFallbackView each time it is invoked. MountManagerActivity's lazy holder
 * invokes it once and then reuses the result.
 */
package com.pridalio.sta.root.mount_manager;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import fallback.ErrorFallbackView;

public final class ServiceFactory extends Lambda implements Function0 {

    public static final ServiceFactory INSTANCE = new ServiceFactory();

    public ServiceFactory() {
        super(0);
    }

    @Override
    public ErrorFallbackView invoke() {
        return new ErrorFallbackView();
    }
}
