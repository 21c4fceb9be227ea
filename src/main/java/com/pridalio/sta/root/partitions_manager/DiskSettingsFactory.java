package com.pridalio.sta.root.partitions_manager;

import common.DiskSettingsHolder;

import functions.Factory;

import lang.LambdaBase;

import lazy.LazyValue;

/**
 * Holds no state, so one INSTANCE serves every PartedActivity. invoke returns
 * DiskSettingsHolder.Companion.get().
 */
public final class DiskSettingsFactory extends LambdaBase implements Factory {
    public static final DiskSettingsFactory INSTANCE = new DiskSettingsFactory();

    public DiskSettingsFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        LazyValue instance = DiskSettingsHolder.lazyInstance;
        return DiskSettingsHolder.Companion.get();
    }
}
