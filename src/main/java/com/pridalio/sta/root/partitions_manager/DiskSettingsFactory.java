/*
 * Zero-argument Kotlin function object whose invoke returns DiskSettingsHolder.Companion.get().
 * Its shared INSTANCE is handed to LazyKt.lazy, so the settings are fetched only on first use.
 */
package com.pridalio.sta.root.partitions_manager;

import common.DiskSettingsHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DiskSettingsFactory extends Lambda implements Function0 {
    public static final DiskSettingsFactory INSTANCE = new DiskSettingsFactory();

    public DiskSettingsFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return DiskSettingsHolder.Companion.get();
    }
}
