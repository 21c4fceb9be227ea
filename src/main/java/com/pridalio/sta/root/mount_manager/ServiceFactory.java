package com.pridalio.sta.root.mount_manager;

import aa.a_2;

import ba.h_2;

import fallback.ErrorFallbackView;

public final class ServiceFactory extends h_2 implements a_2 {

    public static final ServiceFactory INSTANCE = new ServiceFactory();

    public ServiceFactory() {
        super(0);
    }

    @Override
    public ErrorFallbackView c() {
        return new ErrorFallbackView();
    }
}
