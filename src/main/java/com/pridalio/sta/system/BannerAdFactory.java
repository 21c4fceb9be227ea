/*
 * Singleton zero-argument factory that builds a fresh BannerAdHelper on each invoke, usable as a
 * Kotlin lazy initializer.
 */
package com.pridalio.sta.system;

import kotlin.jvm.functions.Function0;

import ads.BannerAdHelper;

public final class BannerAdFactory implements Function0<BannerAdHelper> {
    public static final BannerAdFactory INSTANCE = new BannerAdFactory();

    public BannerAdFactory() {
    }

    @Override
    public BannerAdHelper invoke() {
        return new BannerAdHelper();
    }
}
